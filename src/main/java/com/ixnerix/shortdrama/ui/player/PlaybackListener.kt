/*
 * Passes player state changes on to the view model.
 */
package com.ixnerix.shortdrama.ui.player

import androidx.media3.common.Player

/**
 * Auto-advance at end of episode.
 */
class PlaybackListener internal constructor(private val vm: PlayerViewModel) : Player.Listener {
    /**
     * Only STATE_ENDED acts; idle, buffering and ready are ignored.
     */
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) vm.next()
    }
}
