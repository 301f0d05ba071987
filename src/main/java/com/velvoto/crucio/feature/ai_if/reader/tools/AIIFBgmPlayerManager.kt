/*
 * Keeps one app-wide ExoPlayer for background music, tagged with the key of whichever caller last
 * loaded a playlist. playPlaylist replaces the items and records that key, and seekToIndex and
 * stopIfCurrent act only when their key still matches, so an older caller cannot move or stop
 * newer music. Volume follows volumeState: setMuted pins it at 0 or 0.25, and while NORMAL each
 * automatic, playlist-change or seek transition starts a one-second dip to 0 and back to 0.25. Any
 * direct volume change cancels a running animator first.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import android.animation.ValueAnimator
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.App.AppHolder
import unnamed.BgmVolumeListener
import unnamed.PlayerFactory

object AIIFBgmPlayerManager {
    enum class VolumeState {
        NORMAL,

        MUTED,

        CROSS_FADING
    }

    @JvmField
    val player: ExoPlayer = PlayerFactory.createCachedPlayer(AppHolder.getContext())

    /**
     * Held so every later fade, mute or stop can cancel the running animation before touching the
     * volume.
     */
    private var volumeAnimator: ValueAnimator? = null
    @JvmField
    var volumeState = VolumeState.NORMAL

    var currentKey: String? = null
        private set

    init {
        player.repeatMode = Player.REPEAT_MODE_ONE

        // 播放列表切歌效果，渐进渐出
        player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED ||
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK
                ) {
                    volumeAnimator?.cancel()
                    // Only a NORMAL player fades, so a muted player stays silent after a
                    // transition.
                    if (volumeState == VolumeState.NORMAL) {
                        volumeState = VolumeState.CROSS_FADING
                        // Keyframes run from the current volume to 0 and then to 0.25, so from
                        // 0.25 the volume dips to silence and returns over 1000 ms.
                        volumeAnimator = ValueAnimator.ofFloat(player.volume, 0f, 0.25f).apply {
                            duration = 1_000L
                            addUpdateListener(BgmVolumeListener())
                            addListener(BgmFadeAnimatorListener())
                            start()
                        }
                    }
                }
            }
        })
    }

    fun setMuted(mute: Boolean) {
        // The running fade is stopped first, before the state and volume are set directly below.
        volumeAnimator?.cancel()
        volumeAnimator = null

        if (mute) {
            volumeState = VolumeState.MUTED
            player.volume = 0f
        } else {
            volumeState = VolumeState.NORMAL
            player.volume = 0.25f
        }
    }

    fun setPlaying(playing: Boolean) {
        player.playWhenReady = playing
    }

    fun playPlaylist(key: String, uriList: Collection<String>, repeatMode: Int) {
        player.repeatMode = repeatMode
        currentKey = key

        // Stopping first drops the old playlist's playback before the new items are set and
        // prepared.
        player.stop()
        val items = uriList.map { uri ->
            MediaItem.fromUri(uri)
        }
        player.setMediaItems(items)
        player.prepare()
    }

    fun seekToIndex(key: String, index: Int?) {
        // Requests from a key that no longer owns the playlist are ignored.
        if (key != currentKey) {
            return
        }
        if (index == null) {
            player.stop()
            return
        }

        // After a stop the player is idle and must be prepared again before it can play.
        if (player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        val playerCurrentIndex = player.currentMediaItemIndex
        // An out-of-range index skips the seek; with 3 items, index 5 only resumes playback if
        // paused.
        if (index != playerCurrentIndex && index < player.mediaItemCount) {
            player.seekToDefaultPosition(index)
            player.playWhenReady = true
        } else if (player.isPlaying.not()) {
            player.playWhenReady = true
        }
    }

    fun stopIfCurrent(key: String) {
        if (key == currentKey) {
            volumeAnimator?.cancel()
            volumeAnimator = null
            player.stop()
        }
    }
}
