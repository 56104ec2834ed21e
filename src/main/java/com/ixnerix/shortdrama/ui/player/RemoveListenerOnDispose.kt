/*
 * Detaches a playback listener from the player when its effect is disposed.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Removes the playback listener when the enclosing `DisposableEffect`
 * leaves composition.
 */
class RemoveListenerOnDispose(
    private val exoPlayer: ExoPlayer,
    private val listener: PlaybackListener
) : DisposableEffectResult {
    /**
     * Needs the same listener instance that was added; otherwise nothing is removed and
     * auto-advance keeps firing.
     */
    override fun dispose() {
        exoPlayer.removeListener(listener)
    }
}
