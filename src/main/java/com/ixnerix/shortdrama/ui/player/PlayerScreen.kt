/*
 * Plays one episode in a Media3 ExoPlayer with a hand-drawn overlay. The view model is asked to
 * load the episode, and each new URL it publishes is loaded and auto-played. A 500 ms polling loop
 * copies the player's duration, position and play state into Compose state that drives the top and
 * bottom bars. Drag callbacks share Ref holders and the duration and hint state objects, and taps
 * flip the controls' visibility state. Previous and next availability comes from where the current
 * episode sits in the view model's queue.
 */
package com.ixnerix.shortdrama.ui.player

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.ixnerix.shortdrama.ui.theme.XinmaColor
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * 播放器屏：顶栏 + 底栏控件。
 * 手势：横向拖动调进度，纵向滑动切换上一集/下一集，单击切换控件显隐。
 */
@Composable
fun PlayerScreen(episodeId: Long, onBack: () -> Unit) {
    val context = LocalContext.current
    val activity = context as? Activity
    // The initializer builds the view model only when the current ViewModelStoreOwner has none, so
    // it outlives recomposition.
    val vm: PlayerViewModel = viewModel(initializer = PlayerViewModelInitializer)
    val playVO by vm.playInfo.collectAsState()
    val error by vm.error.collectAsState()
    val hint by vm.hint.collectAsState()
    // 选集队列，上一集/下一集按它走。
    val queue by vm.queue.collectAsState()

    // Built once per time this screen enters composition and released by the effect below, so
    // every later block drives the same instance.
    val player = remember { ExoPlayer.Builder(context).build() }
    // 控件显隐：单击切换。
    val controlsVisibleState = remember { mutableStateOf(true) }
    var controlsVisible by controlsVisibleState
    var isFullscreen by remember { mutableStateOf(false) }
    // Index 2 selects 1f in speeds.
    var speedIndex by remember { mutableStateOf(2) } // 默认 1.0x
    val speeds = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
    var position by remember { mutableStateOf(0L) }
    // Held as an object so the drag handler can read the duration.
    val durationState = remember { mutableStateOf(0L) }
    var duration by durationState
    var isPlaying by remember { mutableStateOf(false) }
    // Passed as an object so the drag callbacks can write the hint text.
    val gestureHintState = remember { mutableStateOf("") }
    var gestureHint by gestureHintState
    // While the slider is being dragged, the polling loop stops overwriting position, so the thumb
    // does not snap back to the old playhead.
    var seeking by remember { mutableStateOf(false) }

    // The Unit key means disposal happens only when the screen leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) { ReleasePlayerOnDispose(player) }

    // Keyed on episodeId, so a different id passed in reloads through the view model.
    LaunchedEffect(episodeId) { vm.playEpisode(episodeId) }
    // 拿到新地址即加载并自动播放。
    LaunchedEffect(playVO?.url) {
        // A null URL leaves the player untouched, and re-emitting the same URL does not restart
        // the effect.
        playVO?.url?.let {
            player.setMediaItem(MediaItem.fromUri(it))
            player.prepare()
            player.playWhenReady = true
        }
    }

    // 进度 / 播放态轮询（每 500ms）。
    LaunchedEffect(Unit) {
        while (true) {
            // ExoPlayer reports a non-positive duration until the media is known. The fallback is
            // the view model's duration times 1000, for example 90 becoming 90000 ms, and
            // otherwise 0.
            duration = player.duration.takeIf { it > 0 } ?: (playVO?.duration?.takeIf { it > 0 }?.times(1000L) ?: 0L)
            if (!seeking) position = player.currentPosition
            isPlaying = player.isPlaying
            // The loop ends only when the effect's coroutine is cancelled on leaving composition.
            delay(500)
        }
    }

    // 播放结束自动跳下一集。
    DisposableEffect(player) {
        // Keyed on player, so the listener is removed from the same instance it was added to.
        val listener = PlaybackListener(vm)
        player.addListener(listener)
        RemoveListenerOnDispose(player, listener)
    }

    // The result is -1 when there is no play info or the episode is not in the queue.
    val idx = playVO?.episodeId?.let { queue.indexOf(it) } ?: -1
    // 上一集/下一集按选集队列位置判断；队列为空时看后端给的 nextEpisodeId。
    val hasPrev = idx > 0
    // With queue [11, 12, 13] and episode 13, idx is 2, so hasPrev is true and hasNext is false.
    // When the queue is non-empty but does not contain the episode, both are false.
    val hasNext = when {
        idx >= 0 && idx < queue.size - 1 -> true
        queue.isEmpty() -> playVO?.nextEpisodeId != null
        else -> false
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // Media3 PlayerView（默认控制器关闭，用自绘覆层）。
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    this.player = player
                    // The built-in controller is turned off so it does not compete with the
                    // overlay below for touches.
                    useController = false
                }
            },
            modifier = Modifier.fillMaxSize(),
        )

        // 手势层：横向拖动调进度，纵向滑动切集；单击切换控件显隐。
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(player) {
                    // The Ref holders keep drag state across callbacks inside this block. They are
                    // recreated with an empty axis only when the block restarts for a new player.
                    val axis = Ref.ObjectRef<String>().apply { element = "" }
                    val dragX = Ref.FloatRef()
                    val dragY = Ref.FloatRef()
                    val startPosition = Ref.LongRef()
                    val switchThreshold = 120f
                    val modeThreshold = 24f
                    detectDragGestures(
                        onDragStart = GestureDragStart(axis, dragX, dragY, startPosition, player),
                        onDragEnd = GestureDragEnd(axis, dragY, switchThreshold, vm, gestureHintState),
                        onDragCancel = GestureCancel(axis, gestureHintState),
                        onDrag = GestureDrag(dragX, dragY, axis, modeThreshold, startPosition, player, durationState, gestureHintState),
                    )
                }
                .pointerInput(Unit) {
                    // A separate pointerInput lets taps be detected alongside the drag detector
                    // above.
                    detectTapGestures(onTap = ToggleControlsTap(controlsVisibleState))
                },
        )

        if (controlsVisible) {
            // 顶栏：返回 + 第N集 + 清晰度 + 倍速 + 横竖屏。
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack, content = PlayerScreenLambdas.backIcon)
                // "-" is shown while play info is null.
                Text("第${playVO?.episodeNo ?: "-"}集", color = Color.White, fontSize = 16.sp)
                Spacer(Modifier.weight(1f))
                // Only sets the hint text; playback quality is not changed.
                TextButton("清晰度", onClick = { gestureHint = "当前:原画(高清需后端多码率)" })
                // The index wraps around, so tapping at 2x (index 5) gives (5 + 1) % 6 = 0, which
                // is 0.5x.
                TextButton("${speeds[speedIndex]}x", onClick = {
                    speedIndex = (speedIndex + 1) % speeds.size
                    player.setPlaybackSpeed(speeds[speedIndex])
                })
                // Without an Activity context, only the label flips and the orientation stays as
                // it is.
                TextButton(if (isFullscreen) "竖屏" else "全屏", onClick = {
                    isFullscreen = !isFullscreen
                    activity?.requestedOrientation =
                        if (isFullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                })
            }

            // 底栏：播放/暂停 + 进度拖拽（weight 撑满）+ 时长。
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(if (isPlaying) "暂停" else "播放", onClick = { if (isPlaying) player.pause() else player.play() })
                // A floor of 1 keeps the slider range non-empty while the duration is still 0.
                val dur = duration.toFloat().coerceAtLeast(1f)
                Slider(
                    value = position.toFloat().coerceIn(0f, dur),
                    onValueChange = { v -> seeking = true; player.seekTo(v.toLong()) },
                    valueRange = 0f..dur,
                    onValueChangeFinished = { seeking = false },
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                )
                // Both values are in milliseconds.
                Text("${formatTime(position)}/${formatTime(duration)}", color = Color.White, fontSize = 12.sp)
            }

            // The row is hidden entirely when neither direction is available.
            if (hasPrev || hasNext) {
                Row(
                    modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 64.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    if (hasPrev) Button(onClick = { vm.previous() }, content = PlayerScreenLambdas.previousLabel)
                    if (hasNext) Button(onClick = { vm.next() }, content = PlayerScreenLambdas.nextLabel)
                }
            }
        }

        // 手势提示居中。
        if (gestureHint.isNotEmpty()) {
            // The hint stays visible until something sets it back to the empty string.
            Box(modifier = Modifier.align(Alignment.Center).background(XinmaColor.Scrim).padding(16.dp)) {
                Text(gestureHint, color = Color.White, fontSize = 14.sp)
            }
        }

        // 提示信息居中。
        if (hint != null) {
            Box(modifier = Modifier.align(Alignment.Center).background(XinmaColor.Scrim).padding(16.dp)) {
                // The fallback is needed because a delegated property cannot be smart-cast after
                // the null check.
                Text(hint ?: "", color = Color.White, fontSize = 14.sp)
            }
        }

        // 错误态：提示 + 重试。
        if (error != null) {
            // Declared last in the Box, so the error overlay and its retry button draw above every
            // other layer.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(error ?: "", color = Color.White)
                    Button(onClick = { vm.retry() }, modifier = Modifier.padding(top = 12.dp), content = PlayerScreenLambdas.retryLabel)
                }
            }
        }
    }
}

/** 轻量文字按钮。 */
@Composable
private fun TextButton(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 8.dp),
        color = Color.White,
        fontSize = 14.sp,
    )
}

/** 毫秒 → m:ss。 */
internal fun formatTime(ms: Long): String {
    // Truncates to whole seconds, so 125999 ms gives 125 and then "2:05". Minutes do not wrap into
    // hours, so 3725000 ms gives "62:05".
    val total = ms / 1000
    return "${total / 60}:${(total % 60).toString().padStart(2, '0')}"
}
