/*
 * Home screen state, which is exactly one of three: loading, a loaded HomeVO, or an error message.
 */
package com.ixnerix.shortdrama.ui.home

import com.ixnerix.shortdrama.data.remote.dto.HomeVO

sealed class HomeUiState {
    object Loading : HomeUiState()
    data class Success(val home: HomeVO) : HomeUiState()
    data class Error(val msg: String) : HomeUiState()
}
