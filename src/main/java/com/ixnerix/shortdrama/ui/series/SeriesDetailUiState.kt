/*
 * Represents the detail screen as one of three states: loading, a loaded detail, or an error
 * message.
 */
package com.ixnerix.shortdrama.ui.series

import com.ixnerix.shortdrama.data.remote.dto.SeriesDetailVO

sealed class SeriesDetailUiState {
    object Loading : SeriesDetailUiState()
    data class Success(val detail: SeriesDetailVO) : SeriesDetailUiState()
    data class Error(val msg: String) : SeriesDetailUiState()
}
