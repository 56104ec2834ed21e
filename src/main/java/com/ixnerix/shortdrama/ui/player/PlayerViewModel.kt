package com.ixnerix.shortdrama.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerix.shortdrama.data.remote.dto.PlayVO
import com.ixnerix.shortdrama.data.repository.ContentRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 播放页：当前集的播放信息、所在剧的选集队列、上一集/下一集与错误重试。 */
class PlayerViewModel(private val repo: ContentRepository) : ViewModel() {

    private val _playInfo = MutableStateFlow<PlayVO?>(null)
    val playInfo: StateFlow<PlayVO?> = _playInfo.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _hint = MutableStateFlow<String?>(null)
    val hint: StateFlow<String?> = _hint.asStateFlow()

    /** 当前剧的剧集 id，按选集顺序。 */
    private val _queue = MutableStateFlow<List<Long>>(emptyList())
    val queue: StateFlow<List<Long>> = _queue.asStateFlow()

    private var lastEpisodeId: Long? = null
    private var hintJob: Job? = null

    fun playEpisode(id: Long) {
        lastEpisodeId = id
        viewModelScope.launch {
            _error.value = null
            try {
                val vo = repo.play(id) ?: throw RuntimeException("播放失败")
                _playInfo.value = vo
                if (vo.episodeId !in _queue.value && vo.seriesId != null) {
                    val episodes = runCatching { repo.seriesDetail(vo.seriesId)?.episodes }.getOrNull()
                    _queue.value = episodes.orEmpty().map { it.id }
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "播放失败"
            }
        }
    }

    fun next() {
        val current = _playInfo.value ?: return
        val queue = _queue.value
        val index = queue.indexOf(current.episodeId)
        val target = when {
            queue.isEmpty() -> current.nextEpisodeId
            index >= 0 -> queue.getOrNull(index + 1)
            else -> null
        }
        if (target == null) showHint("已经是最后一集了") else playEpisode(target)
    }

    fun previous() {
        val current = _playInfo.value ?: return
        val queue = _queue.value
        val index = queue.indexOf(current.episodeId)
        if (index > 0) playEpisode(queue[index - 1]) else showHint("已经是第一集了")
    }

    fun retry() {
        lastEpisodeId?.let { playEpisode(it) }
    }

    private fun showHint(text: String) {
        hintJob?.cancel()
        hintJob = viewModelScope.launch {
            _hint.value = text
            delay(1500)
            _hint.value = null
        }
    }
}
