/*
 * Builds a FeedViewModel backed by ServiceLocator's content repository, ignoring whatever creation
 * extras it is given.
 */
package com.ixnerix.shortdrama.ui.feed

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixnerix.shortdrama.di.ServiceLocator

internal object FeedViewModelInitializer : (CreationExtras) -> FeedViewModel {
    override fun invoke(extras: CreationExtras): FeedViewModel {
        return FeedViewModel(ServiceLocator.contentRepository)
    }
}
