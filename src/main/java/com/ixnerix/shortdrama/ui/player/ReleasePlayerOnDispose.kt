/*
 * Ties the player's lifetime to composition by releasing it on dispose.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Releases the player when the `DisposableEffect` leaves composition.
 */
class ReleasePlayerOnDispose(
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    /**
     * A released player cannot be used again, so a new one has to be built.
     */
    override fun dispose() {
        exoPlayer.release()
    }
}
