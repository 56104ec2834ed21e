/*
 * Handles each drag step. It adds up the motion and locks the gesture to seeking or to episode
 * swiping. It then updates the player position or the on-screen hint as the drag goes on.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class GestureDrag(
    private val totalX: Ref.FloatRef,
    private val totalY: Ref.FloatRef,
    private val axis: Ref.ObjectRef<String>,
    private val axisSlop: Float,
    private val seekStart: Ref.LongRef,
    private val exoPlayer: ExoPlayer,
    private val duration: MutableState<Long>,
    private val gestureHint: MutableState<String>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, delta: Offset) {
        // The totals count from the reset at drag start, so both the axis choice and the seek
        // target use the whole drag's displacement.
        totalX.element += delta.x
        totalY.element += delta.y

        // Lock the drag to one axis once it moves past the slop
        if (axis.element == "") {
            if (abs(totalX.element) > axisSlop || abs(totalY.element) > axisSlop) {
                // A tie goes to vertical: totals of 20 and 20 with slop 10 give "vertical".
                axis.element = if (abs(totalX.element) > abs(totalY.element)) "seek" else "vertical"
            }
        }

        when (axis.element) {
            "seek" -> {
                val total = duration.value
                // Each pixel of horizontal drag is 30 ms: dragging 200 px right from 10 000 ms
                // targets 16 000 ms.
                val target = (seekStart.element + (totalX.element * 30).toLong())
                    .coerceIn(0L, total)
                exoPlayer.seekTo(target)
                gestureHint.value = "${formatTime(exoPlayer.currentPosition)} / ${formatTime(total)}"
            }
            "vertical" -> gestureHint.value = if (totalY.element < 0f) "上滑 · 下一集" else "下滑 · 上一集"
        }
    }
}
