/*
 * Clears the shared text-to-speech player state whenever the ExoPlayer reports that playback has
 * ended.
 */
package com.velvoto.crucio.base.tools.tts_pro

import androidx.media3.common.Player

internal class PlaybackEndListener: Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            TTSProPlayer.reset()
        }
    }
}
