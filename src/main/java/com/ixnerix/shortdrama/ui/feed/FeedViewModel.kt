package com.ixnerix.shortdrama.ui.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerix.shortdrama.data.remote.dto.EpisodeVO
import com.ixnerix.shortdrama.data.repository.ContentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The feed shows the episodes of one series.
 *
 * Selection rule:
 *   1. Load the home payload.
 *   2. Take the first recommended series.
 *   3. Pull seriesDetail for that id.
 *   4. The detail payload already carries the episode list — we use it directly.
 */
class FeedViewModel(private val repo: ContentRepository) : ViewModel() {

    private val _episodes = MutableStateFlow<List<EpisodeVO>>(emptyList())
    val episodes: StateFlow<List<EpisodeVO>> = _episodes.asStateFlow()

    private val _seriesCover = MutableStateFlow<String?>(null)
    val seriesCover: StateFlow<String?> = _seriesCover.asStateFlow()

    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _loading.value = true
            try {
                val home = repo.home()
                val firstSeries = home?.recommend?.firstOrNull()
                if (firstSeries != null) {
                    val detail = repo.seriesDetail(firstSeries.id)
                    _seriesCover.value = detail?.cover
                    _episodes.value = detail?.episodes ?: emptyList()
                }
            } catch (e: Exception) {
                _episodes.value = emptyList()
            }
            _loading.value = false
        }
    }
}
