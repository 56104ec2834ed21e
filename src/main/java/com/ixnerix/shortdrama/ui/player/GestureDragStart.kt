/*
 * Resets the shared drag state that GestureDrag and GestureDragEnd read, at the start of each
 * drag.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref

/**
 * Gesture drag-start: snapshot current position as the seek base and reset
 * the accumulated drag offsets.
 */
internal class GestureDragStart(
    private val axis: Ref.ObjectRef<String>,
    private val totalX: Ref.FloatRef,
    private val totalY: Ref.FloatRef,
    private val seekStart: Ref.LongRef,
    private val exoPlayer: ExoPlayer
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // An empty axis means not yet locked; GestureDrag picks seek or vertical once movement
        // passes the slop.
        axis.element = ""
        totalX.element = 0f
        totalY.element = 0f
        // Seek targets are offsets from this snapshot, not from the live position, so repeated
        // seeks during one drag don't compound.
        seekStart.element = exoPlayer.currentPosition
    }
}
