/*
 * Plays one audio clip at a time through one of two controllers, chosen by audio type, and records
 * the current clip in the static playingAudioInfo. Both controllers report to the one shared
 * playerListener. It forwards progress to the registered ProgressListeners and clears
 * playingAudioInfo on completion or stop. Each change posts an AudioPlayEvent with the clip's key.
 * Both controllers are created on first use without locking.
 */
package com.velvoto.crucio.instances

import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.tools.media.ExoAudioPlayController
import event.AudioPlayEvent
import audio.AudioPlayController
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class SkyAudioPlayer private constructor() {
    private val audioPlayController by lazy(LazyThreadSafetyMode.NONE) { createAudioPlayController() }
    private val exoAudioPlayController by lazy(LazyThreadSafetyMode.NONE) { createExoPlayController() }
    private val listeners = ArrayList<ProgressListener>()
    private val playerListener = object : AudioPlayController.PlaybackListener {
        override fun onProgress(time: Int) {
            // Progress that arrives while no clip is recorded is dropped.
            val uuid = playingAudioInfo?.key ?: return
            for (listener in listeners) {
                listener.onProgress(uuid, time)
            }
        }

        override fun onPause(time: Int) {
            // A pause keeps playingAudioInfo, so stopPlaying can still pick the right controller.
            playingAudioInfo?.updateState(2)
            EventBus.post(AudioPlayEvent(playingAudioInfo?.key))
        }

        override fun onComplete(time: Int) {
            // The key is read before playingAudioInfo is cleared, so the event still names the
            // finished clip.
            val key = playingAudioInfo?.key
            playingAudioInfo?.let { info ->
                for (listener in listeners) {
                    listener.onProgress(info.key, time)
                }
            }
            playingAudioInfo = null
            EventBus.post(AudioPlayEvent(key))
        }

        override fun onStop() {
            val uuid = playingAudioInfo?.key
            playingAudioInfo = null
            EventBus.post(AudioPlayEvent(uuid))
        }
    }

    private fun createAudioPlayController(): AudioPlayController {
        return AudioPlayController()
            .setContext(App.context)
            .setPlaybackListener(playerListener)
            .setOnErrorListener { _, _, _ ->
                playerListener.onStop()
                true
            }
    }

    @JvmOverloads
    fun play(
        key: String,
        uri: Uri,
        audioType: String = "audio_v1",
        startPosition: Long = -1,
        endPosition: Long = -1,
        startedListener: (() -> Unit)? = null,
    ) {
        // Any current clip is stopped first. Calling play again with the same key only stops it
        // and returns, so it acts as a toggle: play("a") while "a" plays stops "a", but play("b")
        // stops "a" and then starts "b".
        val isKeyEquals: Boolean
        val info = playingAudioInfo
        if (info != null) {
            isKeyEquals = key == info.key
            stopPlaying()
        } else {
            isKeyEquals = false
        }

        if (isKeyEquals) {
            return
        }

        // Any type other than these two starts nothing, yet the event below is still posted.
        if (audioType == "audio_v1") {
            playingAudioInfo = PlayingAudioInfo(key, "audio_v1")
            audioPlayController.setAudioUri(uri)
            audioPlayController.start()
            startedListener?.invoke()
        } else if (audioType == "audio_v2") {
            playingAudioInfo = PlayingAudioInfo(key, "audio_v2")
            exoAudioPlayController.setAudioUri(uri)
            exoAudioPlayController.play(startPosition, endPosition)
            startedListener?.invoke()
        }

        EventBus.post(AudioPlayEvent(key))
    }

    fun stopPlaying() {
        // playingAudioInfo is not cleared here; only the listener's onComplete and onStop
        // callbacks clear it.
        val info = playingAudioInfo ?: return

        // Every type other than audio_v1 is routed to the Exo controller.
        if (info.audioType == "audio_v1") {
            audioPlayController.stop()
        } else {
            exoAudioPlayController.stop()
        }
    }

    fun addListener(listener: ProgressListener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    class PlayingAudioInfo(var key: String, val audioType: String) {
        // 1 when playback starts, 2 once paused
        var state = 1

        fun updateState(state: Int) {
            this.state = state
        }
    }

    interface ProgressListener {
        fun onProgress(key: String, time: Int)
    }

    companion object {
        @Volatile
        private var instance: SkyAudioPlayer? = null

        @JvmStatic
        var playingAudioInfo: PlayingAudioInfo? = null
            private set

        @JvmStatic
        fun getInstance(): SkyAudioPlayer {
            // Double-checked locking on the volatile field makes sure only one instance is ever
            // created.
            var audioPlayer = instance
            if (audioPlayer == null) {
                synchronized(this) {
                    audioPlayer = instance
                    if (audioPlayer == null) {
                        audioPlayer = SkyAudioPlayer()
                        instance = audioPlayer
                    }
                }
            }
            return audioPlayer!!
        }
    }

    private fun createExoPlayController(): ExoAudioPlayController {
        // The second callback also calls onStop, which clears the current clip and posts an event.
        return ExoAudioPlayController(playerListener, {
            playerListener.onStop()
        })
    }
}
