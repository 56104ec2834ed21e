/*
 * Flips the player controls between shown and hidden on each tap.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class ToggleControlsTap(
    private val controlsVisible: MutableState<Boolean>
) : (Offset) -> Unit {
    /**
     * Reads and writes the same state, so two quick taps restore the original visibility.
     */
    override fun invoke(offset: Offset) {
        controlsVisible.value = !controlsVisible.value
    }
}
