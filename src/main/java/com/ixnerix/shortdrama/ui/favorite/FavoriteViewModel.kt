/*
 * Keeps the favorite series list and a loading flag as read-only state flows. load fetches the
 * favorites from the repository, and remove deletes one favorite and then calls load so the list
 * matches the repository again.
 */
package com.ixnerix.shortdrama.ui.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerix.shortdrama.data.remote.dto.SeriesVO
import com.ixnerix.shortdrama.data.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FavoriteViewModel(private val repo: AuthRepository): ViewModel() {
	private val _series: MutableStateFlow<List<SeriesVO>> = MutableStateFlow(emptyList())
	val series: StateFlow<List<SeriesVO>> = _series.asStateFlow()
	/**
	 * Starts true so the screen shows loading until the first load finishes.
	 */
	private val _loading: MutableStateFlow<Boolean> = MutableStateFlow(true)
	val loading: StateFlow<Boolean> = _loading.asStateFlow()
	fun load() {
		viewModelScope.launch {
			_loading.value = true
			val list = repo.favorites()
			if (list != null) _series.value = list else _series.value = emptyList()
			_loading.value = false
		}
	}
	fun remove(seriesId: Long) {
		viewModelScope.launch {
			repo.removeFavorite(seriesId)
			// load launches its own coroutine, so this returns before the refreshed list arrives.
			load()
		}
	}
}
