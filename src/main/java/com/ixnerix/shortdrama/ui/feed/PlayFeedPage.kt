package com.ixnerix.shortdrama.ui.feed

import androidx.compose.runtime.State
import com.ixnerix.shortdrama.data.remote.dto.EpisodeVO

/**
 * Click action for a feed page: reports the id of the episode shown on [page].
 */
internal class PlayFeedPage(
    private val onEpisodeClick: (Long) -> Unit,
    private val page: Int,
    private val episodes: State<List<EpisodeVO>>,
) : () -> Unit {
    override fun invoke() {
        onEpisodeClick(episodes.value[page].id)
    }
}
