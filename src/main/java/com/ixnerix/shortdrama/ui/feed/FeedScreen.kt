/*
 * Shows a vertically paged feed in which each page is one episode card with its cover, title,
 * free/paid label and a play button. FeedScreen reads the episode list, series cover and loading
 * flag from FeedViewModel as Compose state. It shows a spinner while loading, a placeholder text
 * when the list is empty, and otherwise a VerticalPager. Each page passes its episode to
 * EpisodeFeedCard, along with the series cover as a fallback and a play callback built from the
 * click handler, the page index and the episodes State.
 */
package com.ixnerix.shortdrama.ui.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.ixnerix.shortdrama.data.remote.dto.EpisodeVO
import com.ixnerix.shortdrama.ui.components.PlayCtaButton
import com.ixnerix.shortdrama.ui.theme.XinmaColor

/**
 * Feed 卡片流：每页一集。
 */
@Composable
fun FeedScreen(
    onEpisodeClick: (Long) -> Unit,
    vm: FeedViewModel = viewModel(initializer = FeedViewModelInitializer)
) {
    // Keeps the State object itself, not only its value, so it can be handed to PlayFeedPage
    // below; the next line delegates to this same state.
    val episodesState = vm.episodes.collectAsState()
    val episodes by episodesState
    val seriesCover by vm.seriesCover.collectAsState()
    val loading by vm.loading.collectAsState()

    // Loading is checked first, so the spinner replaces the pager even when an earlier episode
    // list is still held.
    when {
        loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        episodes.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("暂无内容")
        }
        else -> {
            // pageCount is a lambda reading episodes.size, so the pager's page count follows the
            // list when it changes.
            val pager = rememberPagerState(pageCount = { episodes.size })
            VerticalPager(
                state = pager,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                val vo = episodes[page]
                EpisodeFeedCard(
                    vo = vo,
                    fallbackCover = seriesCover,
                    onPlay = PlayFeedPage(onEpisodeClick, page, episodesState)
                )
            }
        }
    }
}

@Composable
private fun EpisodeFeedCard(
    vo: EpisodeVO,
    fallbackCover: String?,
    onPlay: () -> Unit
) {
    // Box children draw in order: the cover or placeholder first, then the scrim, then the text
    // column on top.
    Box(Modifier.fillMaxSize().background(XinmaColor.BgSunken)) {
        // A null or blank episode cover falls back to the series cover. For example, a cover of ""
        // with a series cover set uses the series cover, and only when both are missing does the
        // episode-number placeholder show.
        val coverUrl = vo.cover?.takeIf { it.isNotBlank() } ?: fallbackCover
        if (coverUrl != null) {
            AsyncImage(
                model = coverUrl,
                contentDescription = vo.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = "第${vo.episodeNo}集",
                    color = XinmaColor.TextMedium,
                    fontSize = 22.sp
                )
            }
        }
        // 底部暗化叠加
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(XinmaColor.bottomScrim())
        )

        // Arrangement.Bottom pins the text and the button to the bottom, over the darkened part of
        // the scrim.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // When the title is null, this shows only the episode number followed by a trailing
            // space.
            Text(
                text = "第${vo.episodeNo}集 ${vo.title ?: ""}",
                color = Color.White,
                fontSize = 18.sp
            )
            // The free flag chooses both the label and its colour, so the two always agree.
            Text(
                text = if (vo.free) "免费" else "付费",
                modifier = Modifier.padding(top = 6.dp),
                color = if (vo.free) XinmaColor.Success else XinmaColor.AccentAmber,
                fontSize = 13.sp
            )
            PlayCtaButton("播放", onPlay, modifier = Modifier.padding(top = 16.dp))
        }
    }
}
