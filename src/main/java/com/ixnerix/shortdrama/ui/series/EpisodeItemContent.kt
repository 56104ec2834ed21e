package com.ixnerix.shortdrama.ui.series

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixnerix.shortdrama.data.remote.dto.EpisodeVO
import com.ixnerix.shortdrama.ui.components.EpisodeCell
import com.ixnerix.shortdrama.ui.components.EpisodeState

/** 剧集格子：免费集直接播放，付费集走购买 */
fun EpisodeItemContent(
    items: List<EpisodeVO>,
    onEpisodeClick: (Long) -> Unit,
    onBuyEpisode: (EpisodeVO) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val ep = items[index]
    val lockMark = if (ep.free) "" else " \ud83d\udd12"
    val label = "\u7b2c${ep.episodeNo}\u96c6$lockMark"
    val state = if (ep.free) EpisodeState.Playable else EpisodeState.Locked
    val modifier = Modifier.padding(6.dp).fillMaxWidth()
    val onClick = remember(ep, onEpisodeClick, onBuyEpisode) {
        { if (ep.free) onEpisodeClick(ep.id) else onBuyEpisode(ep) }
    }
    EpisodeCell(label, state, onClick, modifier)
}
