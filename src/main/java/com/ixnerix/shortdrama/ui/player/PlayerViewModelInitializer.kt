/*
 * Supplies a factory that builds PlayerViewModel from the service locator.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixnerix.shortdrama.di.ServiceLocator

// Creates the player ViewModel backed by the shared content repository.
internal object PlayerViewModelInitializer : (CreationExtras) -> PlayerViewModel {
    /**
     * The extras go unused; every instance gets the same ServiceLocator.contentRepository.
     */
    override fun invoke(extras: CreationExtras): PlayerViewModel =
        PlayerViewModel(ServiceLocator.contentRepository)
}
