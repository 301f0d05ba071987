package com.velvoto.crucio.feature.ai_chat.chat_single

import android.view.View
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import unnamed.PlayerFactory

/**
 * The chat page's players: the single player loops the story's background music, the multi player
 * is the page's muted background-video player (AiChatSingleDetailActivity.player).
 */
class AiChatPlayerManager(private val activity: AiChatSingleDetailActivity) {

    /** The background music; its ExoPlayer is built when a track first starts. */
    val singlePlayer = BgmPlayer { PlayerFactory.createCachedMkvPlayer(activity.applicationContext) }

    /** The background video player. */
    val multiPlayer: Player
        get() = activity.player

    /** Loops [url] as background music; the same url keeps playing where it is; null plays nothing. */
    fun startBgm(url: String?) {
        if (url.isNullOrEmpty()) return
        singlePlayer.start(url)
    }

    /**
     * Plays [uri] (the background video) muted and looping in the page's player view; [coverView]
     * stays over it until the video plays (the page's player listener then hides it). A null or
     * empty uri stops the video.
     */
    fun setBackgroundPlayerView(uri: String?, coverView: View) {
        val player = multiPlayer
        if (uri.isNullOrEmpty()) {
            player.stop()
            return
        }
        coverView.isVisible = true
        val playerView = activity.binding.playerView
        playerView.setPlayer(player)
        if (player.currentMediaItem?.localConfiguration?.uri?.toString() != uri) {
            player.setMediaItem(MediaItem.fromUri(uri))
        }
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
        player.play()
    }

    /** Pauses the background music (the page stops); nothing when none was started. */
    fun pauseBgm() {
        singlePlayer.pause()
    }

    /** Plays the background music again (the page starts), unless a message voice plays. */
    fun resumeBgm() {
        singlePlayer.refresh()
    }

    /** Releases the background music player when it was built (the page's onDestroy). */
    fun release() {
        singlePlayer.release()
    }

    /** Background music: one looping track; it pauses while a message voice plays (refresh). */
    class BgmPlayer(createPlayer: () -> ExoPlayer) {
        private val playerLazy = lazy(LazyThreadSafetyMode.NONE, createPlayer)
        private val player: ExoPlayer by playerLazy
        private var url: String? = null

        fun start(url: String) {
            if (this.url == url && player.playbackState != Player.STATE_IDLE) {
                refresh()
                return
            }
            this.url = url
            player.setMediaItem(MediaItem.fromUri(url))
            player.repeatMode = Player.REPEAT_MODE_ONE
            player.prepare()
            refresh()
        }

        fun stopBgm() {
            url = null
            if (!playerLazy.isInitialized()) return
            player.stop()
            player.clearMediaItems()
        }

        /** Plays the music unless a message voice is playing (then it waits for the next refresh). */
        fun refresh() {
            if (url == null) return
            if (TTSProPlayer.current.value != null) player.pause() else player.play()
        }

        fun pause() {
            if (playerLazy.isInitialized()) player.pause()
        }

        fun release() {
            if (playerLazy.isInitialized()) player.release()
        }
    }
}
