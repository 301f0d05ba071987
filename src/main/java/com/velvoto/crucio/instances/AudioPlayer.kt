/*
 * Plays one keyed audio item at a time, on MediaPlayer for "audio_v1" or AudioPlayerHelper for
 * "audio_v2". getInstance hands out the single AudioPlayer, and the companion's currentAudio holds
 * what is playing for every caller. Both engines report back through playerListener, which
 * forwards positions to registered PlaybackProgressListeners, updates or clears currentAudio and
 * posts AppEvents.Audio state updates.
 */
package com.velvoto.crucio.instances

import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.tools.media.AudioPlayerHelper
import li.etc.media.AudioPlayer as MediaPlayer

/**
 * 音频播放器：单例
 */
class AudioPlayer private constructor() {
    /**
     * 播放器封装
     */
    val player: MediaPlayer by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy because playerListener is declared further down, and an eager initializer would
        // read it before it is assigned. Any error is handled as a stop, which clears the current
        // item.
        MediaPlayer()
            .setContext(App.context)
            .setCallback(playerListener)
            .setErrorListener { _, _, _ ->
                playerListener.onStop()

                true
            }
    }

    val controller: AudioPlayerHelper by lazy(LazyThreadSafetyMode.NONE) {
        // The trailing lambda also goes to onStop, so it clears the current item the same way
        // errors do.
        AudioPlayerHelper(playerListener) {
            playerListener.onStop()
        }
    }

    private val listeners = mutableListOf<PlaybackProgressListener>()

    fun addListener(listener: PlaybackProgressListener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * 正在播放的语音
     */
    class PlayingState(var key: String, val audioType: String) {
        var state = 1
    }

    /**
     * 播放进度变化
     */
    interface PlaybackProgressListener {
        fun onProgress(key: String, position: Int)
    }

    private val playerListener = object : MediaPlayer.PlaybackCallback {
        override fun onPositionChanged(position: Int) {
            getCurrent()?.let { audio ->
                val key = audio.key

                listeners.forEach { it.onProgress(key, position) }
            }
        }

        // Sends the duration as a final progress value and posts completion for the key, then
        // clears currentAudio. The state update fires even with no current item, using an empty
        // key.
        override fun onDurationKnown(duration: Int) {
            val key = getCurrent()?.key

            key?.let {
                listeners.forEach { it.onProgress(key, duration) }
                AppEvents.Audio.notifyPlayCompletion(key)
            }

            currentAudio = null
            AppEvents.Audio.playStateUpdate(key ?: "")
        }

        override fun onStarted(mediaPlayerDuration: Int) {
            // Moves state from 1, set at creation, to 2 once playback has started.
            getCurrent()?.state = 2

            val key = getCurrent()?.key

            AppEvents.Audio.playStateUpdate(key ?: "")
        }

        override fun onStop() {
            val key = getCurrent()?.key

            currentAudio = null
            AppEvents.Audio.playStateUpdate(key ?: "")
        }
    }

    /**
     * 播放一首语音
     * @param key: 当前语音的key
     * @param audioUri：播放链接
     */
    fun play(key: String, audioUri: Uri, audioType: String = "audio_v1", startPosition: Long = -1L, endPosition: Long = -1L, startedListener: (() -> Unit)? = null) {
        // Calling play with the key already playing stops it and returns, so a second tap toggles
        // it off. For example, playing "b" while "a" runs stops "a", then starts "b".
        var playingTheSame = false

        if (currentAudio != null) {
            playingTheSame = (key == currentAudio?.key)

            stopCurrent()
        }

        if (playingTheSame) {
            return
        }

        if (audioType == "audio_v1") {
            currentAudio = PlayingState(key, "audio_v1")
            player.setUri(audioUri)
            player.start()
            startedListener?.invoke()
        } else if (audioType == "audio_v2") {
            currentAudio = PlayingState(key, "audio_v2")
            controller.setAudioUri(audioUri)
            controller.play(startPosition, endPosition)
            startedListener?.invoke()
        }

        // Any other audioType starts nothing and leaves currentAudio null, but the update is still
        // posted.
        AppEvents.Audio.playStateUpdate(key ?: "")
    }

    /**
     * 停止当前播放的语音
     */
    fun stopCurrent() {
        // currentAudio is not cleared here; in this class only onStop and onDurationKnown reset
        // it.
        when (currentAudio?.audioType) {
            null -> {
            }

            "audio_v1" -> {
                player.stop()
            }

            else -> {
                controller.stop()
            }
        }
    }

    companion object {
        @Volatile
        private var instance: AudioPlayer? = null

        @JvmStatic
        fun getInstance(): AudioPlayer {
            // The volatile read skips the lock once the instance exists.
            return instance ?: synchronized(this) {
                instance ?: AudioPlayer().also { instance = it }
            }
        }

        var currentAudio: PlayingState? = null
        fun getCurrent(): PlayingState? {
            return currentAudio
        }
    }
}
