/*
 * Keeps the watch history as an observable list for the UI: load() fetches it from the repository
 * in viewModelScope and publishes it through list, which starts out empty.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerix.shortdrama.data.remote.dto.WatchHistoryVO
import com.ixnerix.shortdrama.data.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WatchHistoryViewModel(
    private val repo: AuthRepository,
) : ViewModel() {

    private val _list = MutableStateFlow<List<WatchHistoryVO>>(emptyList())
    val list: StateFlow<List<WatchHistoryVO>> = _list.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // A null repository result is published as an empty list, so observers never receive
            // null.
            _list.value = repo.watchHistory() ?: emptyList()
        }
    }
}
