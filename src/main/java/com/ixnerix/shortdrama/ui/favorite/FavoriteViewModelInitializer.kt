/*
 * Builds a FavoriteViewModel for a ViewModel factory, ignoring the creation extras and passing in
 * the shared auth repository.
 */
package com.ixnerix.shortdrama.ui.favorite

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixnerix.shortdrama.di.ServiceLocator

internal object FavoriteViewModelInitializer : Function1<CreationExtras, FavoriteViewModel> {
    override fun invoke(extras: CreationExtras): FavoriteViewModel = FavoriteViewModel(
            ServiceLocator.authRepository,
          )
}
