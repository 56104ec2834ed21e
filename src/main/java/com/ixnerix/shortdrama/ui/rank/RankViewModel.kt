/*
 * Exposes the rank list as a read-only StateFlow that starts empty and is refilled from the
 * repository on creation and on each load call.
 */
package com.ixnerix.shortdrama.ui.rank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixnerix.shortdrama.data.remote.dto.SeriesVO
import com.ixnerix.shortdrama.data.repository.ContentRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RankViewModel(private val repo: ContentRepository) : ViewModel() {
    private val _series = MutableStateFlow<List<SeriesVO>>(emptyList())
    val series: StateFlow<List<SeriesVO>> = _series.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            // A null result from rank() becomes an empty list, so series never holds null.
            _series.value = repo.rank() ?: emptyList()
        }
    }
}
