/*
 * A single shared audio player: one lazily built ExoPlayerHolder, whose PlaybackListener writes
 * back into currentAudio, plus the state flow and progress listener list that callers observe.
 * play resets the player, marks the key Loading, applies speed and source, then loads. toggle and
 * playItem stop a key that is Loading or Playing and play it otherwise.
 */
package com.velvoto.crucio.base.tools.media

import android.net.Uri
import androidx.core.net.toUri
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AudioBean
import unnamed.ExoPlayerHolder
import unnamed.ProgressListener2

object SimpleAudioPlayer {
    val currentAudio = MutableStateFlow<AudioInfo?>(null)
    val currentAudioFlow = currentAudio.asStateFlow()
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while PlaybackListener iterates it.
     */
    val listeners = CopyOnWriteArrayList<ProgressListener2>()

    val player: ExoPlayerHolder by lazy {
        ExoPlayerHolder(PlaybackListener())
    }

    fun play(key: String, url: Uri, segment: Long?, endMs: Long?, speed: Float, playListener: (() -> Unit)?) {
        // A repeat call for a key that is already Loading or Playing is ignored, so it does not
        // restart.
        if (currentAudio.value?.key == key && currentAudio.value?.isActive() == true) {
            return
        }

        player.reset()
        currentAudio.value = AudioInfo(key, State.Loading)

        val playbackParameters = player.exoPlayer.playbackParameters
        if (playbackParameters.speed != speed) {
            player.exoPlayer.playbackParameters = playbackParameters.withSpeed(speed)
        }

        player.also {
            // The source is replaced only when the URI string differs.
            if (it.currentUri?.toString() != url.toString()) {
                it.currentUri = url
            }
        }

        // A null segment or endMs is passed to load as -1.
        player.load(segment ?: -1, endMs ?: -1)
        playListener?.invoke()
    }

    fun play(key: String, url: Uri, playListener: (() -> Unit)? = null) {
        play(key, url, null, null, 1f, playListener)
    }

    fun stop() {
        player.reset()
        // Clears an entry that is still loading too, which PlaybackListener.onStop keeps.
        currentAudio.value = null
    }

    fun toggle(key: String, url: Uri, segment: Long?, endMs: Long?, speed: Float) {
        // For example, tapping the item that is playing stops it, while tapping a Completed or
        // Error one plays it again.
        if (currentAudio.value?.key == key && currentAudio.value?.isActive() == true) {
            stop()
            return
        }

        play(key, url, segment, endMs, speed, null)
    }

    fun playItem(item: AudioBean, speed: Float = 1f) {
        toggle(item.uniqueId, item.url.toUri(), null, null, speed)
    }

    data class AudioInfo(val key: String, val state: State = State.Loading) {
        fun isActive(): Boolean {
            return state == State.Loading || state == State.Playing
        }
    }

    enum class State(val value: Int) {
        IDLE(0),
        Loading(1),
        Playing(2),
        Completed(3),
        Error(4),
    }

    enum class SimpleState(val value: Int) {
        IDLE(0),
        Loading(1),
        Playing(2);

        companion object {
            /**
             * Completed and Error fold into IDLE, so callers see three states.
             */
            fun fromState(state: State): SimpleState {
                return when (state) {
                    State.IDLE, State.Completed, State.Error -> IDLE
                    State.Loading -> Loading
                    State.Playing -> Playing
                }
            }
        }
    }
}
