/*
 * Builds a HomeViewModel from the service locator's content repository and does not read the
 * creation extras.
 */
package com.ixnerix.shortdrama.ui.home

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixnerix.shortdrama.di.ServiceLocator

internal object HomeViewModelInitializer : (CreationExtras) -> HomeViewModel {
    override fun invoke(extras: CreationExtras): HomeViewModel {
        return HomeViewModel(ServiceLocator.contentRepository)
    }
}
