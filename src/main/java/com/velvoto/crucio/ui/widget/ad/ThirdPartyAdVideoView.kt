package com.velvoto.crucio.ui.widget.ad

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import unnamed.PlayerFactory

/**
 * The video of a third-party (API) splash ad: the ad's own ExoPlayer draws into a texture view
 * filling this box. [play] starts a video and reports its start, end, known duration and progress;
 * [updatePlayState] pauses or resumes it (the merged runnables pause it when the page goes away).
 */
class ThirdPartyAdVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Playback events of [play]; the splash forwards them to its countdown and trackers. */
    interface VideoPlaybackCallback {
        fun onStart()
        fun onEnd()
        fun onPrepared(duration: Long)
        fun onProgress(progress: Float, currentTime: Long)
    }

    /** The splash ad's reporting of a video: progress trackers, the duration for the impression, failures. */
    interface VideoEventListener {
        fun onProgress(progress: Float, currentPosition: Long)
        fun onDurationReady(duration: Long)
        fun onError()
    }

    val player: ExoPlayer = PlayerFactory.createCachedPlayer(context.applicationContext)
    private var callback: VideoPlaybackCallback? = null
    private var prepared = false
    private var started = false

    private val progressTask = object : Runnable {
        override fun run() {
            val duration = player.duration
            if (duration > 0) {
                val position = player.currentPosition
                callback?.onProgress(position.toFloat() / duration, position)
            }
            if (player.isPlaying) postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    init {
        val textureView = TextureView(context)
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        player.setVideoTextureView(textureView)
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY && !prepared) {
                    prepared = true
                    callback?.onPrepared(player.duration)
                } else if (playbackState == Player.STATE_ENDED) {
                    removeCallbacks(progressTask)
                    callback?.onEnd()
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (!isPlaying) return
                if (!started) {
                    started = true
                    callback?.onStart()
                }
                removeCallbacks(progressTask)
                post(progressTask)
            }
        })
    }

    fun setMute(mute: Boolean) {
        player.volume = if (mute) 0f else 1f
    }

    /** Plays [url] from its start; [callback] gets this video's events. */
    fun play(url: String, callback: VideoPlaybackCallback) {
        this.callback = callback
        prepared = false
        started = false
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
    }

    fun updatePlayState(playing: Boolean) {
        player.playWhenReady = playing
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(progressTask)
        player.release()
    }

    private companion object {
        const val PROGRESS_INTERVAL = 250L
    }
}
