/*
 * Turns a vertical swipe into an episode change when the drag finishes.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Drag end: a vertical swipe past the threshold switches episode, then the
 * onscreen hint is cleared.
 */

internal class GestureDragEnd(
    private val axis: Ref.ObjectRef<String>,
    private val totalY: Ref.FloatRef,
    private val swipeThreshold: Float,
    private val vm: PlayerViewModel,
    private val gestureHint: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Seek drags already applied their seeks while moving, so only vertical drags act here.
        if (axis.element == "vertical") {
            when {
                // Negative Y is upward: with threshold 100, totalY −150 goes to next, +150 to
                // previous, and −80 does nothing.
                totalY.element < -swipeThreshold -> vm.next()
                totalY.element > swipeThreshold -> vm.previous()
            }
        }
        // Cleared in every case, including after a seek drag.
        gestureHint.value = ""
    }
}
