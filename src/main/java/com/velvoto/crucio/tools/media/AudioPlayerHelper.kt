/*
 * Plays one audio Uri at a time through a media3 Player built by PlayerFactory, optionally clipped
 * to a start and end window, and reports to the two listeners. setAudioUri has to be called before
 * play. play stops a ready player, prepares the new item and starts a 100 ms main-thread polling
 * loop that feeds onPositionChanged until the player is idle or has ended. stop cancels that loop,
 * and PlayerListener reports the duration at the end and forwards errors.
 */
package com.velvoto.crucio.tools.media

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.velvoto.crucio.App
import li.etc.media.AudioPlayer
import unnamed.PlayerFactory

class AudioPlayerHelper(
    val progressListener: AudioPlayer.PlaybackCallback?,
    val errorListener: (() -> Unit)?
) {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val player: Player

    private var uri: Uri? = null

    /**
     * Built only when a progress listener was given, so without one nothing is ever posted to the
     * handler.
     */
    private val progressRunnable: Runnable? = if (progressListener != null) {
        Runnable {
            updateProgress()
        }
    } else {
        null
    }

    init {
        player = PlayerFactory.createPlayer(App.getContext())
        player.addListener(PlayerListener())
    }

    fun setAudioUri(uri: Uri) {
        // A Uri with the same string form leaves the stored one untouched. Any other Uri replaces
        // it, even during playback, and takes effect on the next play call.
        if (this.uri?.toString() == uri.toString()) {
            return
        }
        this.uri = uri
    }

    @JvmOverloads
    fun play(startPosition: Long = -1L, endPosition: Long = -1L) {
        // Throws when setAudioUri has not been called yet.
        val audioUri = uri ?: throw NullPointerException("audioUri Null!")
        // A player still holding a ready item is stopped first, which also fires onStop before the
        // new onStarted.
        if (player.playbackState == Player.STATE_READY) {
            stop()
        }
        val mediaItemBuilder = MediaItem.Builder().setUri(audioUri)
        // Clipping needs both bounds to be non-negative, so the -1 defaults play the whole item.
        // For example, play(2000, 5000) plays from 2 s to 5 s.
        if (startPosition >= 0L && endPosition >= 0L) {
            val clippingConfiguration = MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(startPosition)
                .setEndPositionMs(endPosition)
                .build()
            mediaItemBuilder.setClippingConfiguration(clippingConfiguration)
        }

        val mediaItem = mediaItemBuilder.build()
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true

        progressRunnable?.let {
            handler.postDelayed(it, 100)
        }

        progressListener?.onStarted(0)
    }

    fun stop() {
        progressRunnable?.let {
            handler.removeCallbacks(it)
        }
        player.stop()
        player.clearMediaItems()

        progressListener?.onStop()
    }

    fun updateProgress() {
        if (progressRunnable != null && progressListener != null) {
            // Removing the pending copy first keeps at most one runnable queued.
            handler.removeCallbacks(progressRunnable)

            val position = player.currentPosition
            val playbackState = player.playbackState
            // Rescheduling stops once the state is idle or ended, and that ends the polling loop.
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                handler.postDelayed(progressRunnable, 100)
                progressListener.onPositionChanged(position.toInt())
            }
        }
    }

    inner class PlayerListener : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            if (state == Player.STATE_ENDED) {
                // Reported only when playback reaches the ended state, as the player's duration
                // narrowed to Int.
                progressListener?.onDurationKnown(player.duration.toInt())
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            errorListener?.invoke()
        }
    }
}
