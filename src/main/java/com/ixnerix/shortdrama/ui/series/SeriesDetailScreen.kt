/*
 * Shows one series' detail page, driven by the view model's state, liked and tip flows. Loading is
 * requested whenever seriesId changes, and the screen then shows a spinner, an error with a retry
 * button, or the success content. On success, a title bar sits above a four-column grid: a
 * full-width hero header comes first, then one cell per episode. Choosing an episode to buy puts
 * it in buyTarget, which opens a purchase dialog. A non-null tip message is drawn as a centered
 * overlay.
 */
package com.ixnerix.shortdrama.ui.series

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.ixnerix.shortdrama.data.remote.dto.EpisodeVO
import com.ixnerix.shortdrama.data.remote.dto.SeriesDetailVO
import com.ixnerix.shortdrama.ui.theme.XinmaColor

@Composable
fun SeriesDetailScreen(
    seriesId: Long,
    onBack: () -> Unit,
    onEpisodeClick: (Long) -> Unit,
    onCommentsClick: () -> Unit,
    vm: SeriesDetailViewModel = viewModel(initializer = SeriesDetailViewModelInitializer),
) {
    // Each collected flow recomposes the screen on its own, so the like state and the tip can
    // change without the main UI state changing.
    val uiState by vm.state.collectAsState()
    val liked by vm.liked.collectAsState()
    val tip by vm.tip.collectAsState()
    // The State object itself is kept, not just its value, so the dialog button handlers receive
    // the same holder that the delegate below reads and writes.
    val buyTargetState = remember { mutableStateOf<EpisodeVO?>(null) }
    var buyTarget by buyTargetState

    // Keyed on seriesId, so the load runs on first composition and again only when the id changes,
    // not on every recomposition.
    LaunchedEffect(seriesId) { vm.load(seriesId) }

    // Binding uiState to a local val lets the branches smart-cast it to Error or Success; any
    // other state draws nothing.
    when (val state = uiState) {
        is SeriesDetailUiState.Loading -> {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        is SeriesDetailUiState.Error -> {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(state.msg)
                    // Retry goes through the same load call as the initial effect.
                    Button(
                        onClick = { vm.load(seriesId) },
                        modifier = Modifier.padding(top = 12.dp),
                    ) { Text("重试") }
                }
            }
        }
        is SeriesDetailUiState.Success -> {
            // The success branch passes purchase requests back only as a buyTarget assignment; the
            // dialog below reacts to that state.
            SeriesDetailContent(
                detail = state.detail,
                liked = liked,
                onBack = onBack,
                onEpisodeClick = onEpisodeClick,
                onCommentsClick = onCommentsClick,
                onLike = { vm.toggleLike() },
                onBuyEpisode = { buyTarget = it },
            )
        }
        else -> {}
    }

    // The dialog exists while buyTarget is non-null, and an outside dismissal clears it. The price
    // text divides singlePrice by 100.0, so 990 shows as 9.9 and a null price shows 0.0.
    buyTarget?.let { vo ->
        AlertDialog(
            onDismissRequest = { buyTarget = null },
            confirmButton = {
                TextButton(onClick = ConfirmBuyEpisode(vm, vo, buyTargetState)) {
                    Text("购买")
                }
            },
            dismissButton = {
                TextButton(onClick = remember { DismissBuyDialog(buyTargetState) }) {
                    Text("取消")
                }
            },
            title = { Text("第${vo.episodeNo}集 需付费解锁") },
            text = { Text("单集价格 ${(vo.singlePrice ?: 0) / 100.0} 元") },
        )
    }

    // A null tip hides the overlay; any message shows as white text on the scrim color at the
    // center.
    tip?.let { message ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .background(XinmaColor.Scrim)
                    .padding(16.dp),
            ) { Text(message, color = Color.White) }
        }
    }
}

/**
 * Stateless: every user action is forwarded through the callbacks, and the like state arrives as a
 * plain value.
 */
@Composable
private fun SeriesDetailContent(
    detail: SeriesDetailVO,
    liked: Boolean,
    onBack: () -> Unit,
    onEpisodeClick: (Long) -> Unit,
    onCommentsClick: () -> Unit,
    onLike: () -> Unit,
    onBuyEpisode: (EpisodeVO) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = "返回")
            }
            // A null title shows as empty text; weight(1f) lets the title take the free width and
            // ellipsize, keeping the like and comment buttons at the end of the row.
            Text(
                detail.title ?: "",
                modifier = Modifier.weight(1f),
                fontSize = 18.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            IconButton(onClick = onLike) {
                // The icon and tint both follow liked, so the filled brand-colored heart appears
                // only when liked is true.
                Icon(
                    if (liked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = "点赞",
                    tint = if (liked) XinmaColor.BrandPrimary else Color.White,
                )
            }
            TextButton(onClick = onCommentsClick) { Text("评论") }
        }

        // Null episodes become an empty list, so the grid still shows the hero and zero episode
        // cells.
        val episodes = detail.episodes.orEmpty()
        // With four fixed columns, 10 episodes fill rows of 4, 4 and 2 below the hero row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.fillMaxSize(),
        ) {
            // Hero header first, then one cell per episode.
            item(
                span = FullLineSpan,
                content = SeriesDetailHeroItem(detail),
            )
            // The count, content types and item content are all built from the same episodes list,
            // so index i refers to the same episode in each.
            items(
                count = episodes.size,
                contentType = IndexedItemContentType(
                    NullContentType,
                    episodes,
                ),
                itemContent = EpisodeItemContent(
                    episodes,
                    onEpisodeClick,
                    onBuyEpisode,
                ),
            )
        }
    }
}

/**
 * Cover with bottom scrim and episode counts, optional description,
 * and the heading of the episode section.
 */
@Composable
internal fun SeriesDetailHero(detail: SeriesDetailVO) {
    Column(Modifier.fillMaxWidth()) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(400.dp),
        ) {
            // The cover is cropped to fill the fixed 400dp box.
            AsyncImage(
                model = detail.cover,
                contentDescription = detail.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // The scrim is declared after the image, so it is drawn over the image and under the
            // text column declared next.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(XinmaColor.bottomScrim()),
            )
            Column(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(16.dp),
            ) {
                // Missing free or total counts show as 0.
                Text(
                    "免费${detail.freeEpisodes ?: 0}集 · 共${detail.totalEpisodes ?: 0}集",
                    color = Color.White,
                    fontSize = 12.sp,
                )
                // The price line appears only for a positive singlePrice; null counts as 0 and is
                // hidden.
                if ((detail.singlePrice ?: 0) > 0) {
                    Text(
                        "整季 ${(detail.singlePrice ?: 0) / 100.0} 元",
                        color = XinmaColor.Gold,
                        fontSize = 12.sp,
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }
            }
        }

        // A null or blank description drops the whole section, heading included.
        if (!detail.description.isNullOrBlank()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                Text("剧情介绍", color = XinmaColor.TextHigh, fontSize = 16.sp)
                // Passing description as non-null text relies on the isNullOrBlank check above.
                Text(
                    detail.description,
                    color = XinmaColor.TextMedium,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    modifier = Modifier.padding(top = 6.dp),
                )
            }
        }

        // This heading is always shown, even when there are no episodes.
        Text(
            "选集",
            fontSize = 16.sp,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
