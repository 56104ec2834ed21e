/*
 * Loads home content from ContentRepository when the ViewModel is created and on each later load()
 * call. It publishes Loading first, then Success or Error, through a read-only StateFlow that
 * starts as Loading.
 */
package com.ixnerix.shortdrama.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerix.shortdrama.data.repository.ContentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(private val repo: ContentRepository) : ViewModel() {

    private val _state = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _state.value = HomeUiState.Loading
            try {
                val home = repo.home()
                // A null result from repo.home() becomes an Error with a fixed message, not a
                // Success. A thrown exception becomes an Error with its own message, or a second
                // fixed text if that message is null.
                _state.value = if (home != null) HomeUiState.Success(home)
                else HomeUiState.Error("加载失败")
            } catch (e: Exception) {
                _state.value = HomeUiState.Error(e.message ?: "网络错误")
            }
        }
    }
}
