package unnamed

import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.instances.AudioPlayer
import com.velvoto.crucio.tools.media.AudioPlayerHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import li.etc.media.AudioPlayer as MediaPlayer

/**
 * Single instance via getInstance; playback state lives in the companion so it is shared across
 * callers.
 */
class AudioPlayerManager private constructor() {
    /**
     * Lazy without locking: each player is built on first use only, and callers are expected to
     * use one thread. audio_v1 plays on the MediaPlayer wrapper, audio_v2 (clips with a start and
     * an end) on the ExoPlayer helper; both report to [playbackListener].
     */
    private val mediaPlayerHolder by lazy(LazyThreadSafetyMode.NONE) {
        MediaPlayer().setContext(App.getContext()).setCallback(playbackListener).setErrorListener { _, _, _ ->
            // An error ends playback like a stop, so the current audio is cleared.
            playbackListener.onStop()
            true
        }
    }
    private val exoPlayerHolder by lazy(LazyThreadSafetyMode.NONE) {
        AudioPlayerHelper(playbackListener) { playbackListener.onStop() }
    }
    val listeners = mutableListOf<AudioPlayer.PlaybackProgressListener>()

    /**
     * State 1 is set when playback is requested and becomes 2 once the player reports start.
     */
    data class AudioInfo(val key: String, val audioType: String, val state: Int = 1)

    class PlaybackListener(private val audioPlayerManager: AudioPlayerManager) : MediaPlayer.PlaybackCallback {
        override fun onStop() {
            val key = currentAudio?.key
            currentAudio = null
            audioInfoState.value = null
            AppEvents.Audio.playStateUpdate(key ?: "")
        }

        override fun onStarted(mediaPlayerDuration: Int) {
            // Only the state changes; if nothing is current it stays null.
            currentAudio = currentAudio?.let {
                AudioInfo(it.key, it.audioType, 2)
            }
            audioInfoState.value = currentAudio
            AppEvents.Audio.playStateUpdate(currentAudio?.key ?: "")
        }

        // The end of playback: listeners hear the full duration before the current audio is
        // cleared, then observers get the stopped key.
        override fun onDurationKnown(duration: Int) {
            val key = currentAudio?.key
            if (key != null) {
                audioPlayerManager.listeners.forEach {
                    it.onProgress(key, duration)
                }
            }
            currentAudio = null
            audioInfoState.value = null
            AppEvents.Audio.playStateUpdate(key ?: "")
        }

        override fun onPositionChanged(position: Int) {
            currentAudio?.let {
                audioPlayerManager.listeners.forEach { listener ->
                    listener.onProgress(it.key, position)
                }
            }
        }
    }

    private val playbackListener = PlaybackListener(this)

    /**
     * Calling play with the key already playing stops it and starts nothing, acting as a toggle.
     */
    fun play(key: String, uri: Uri, audioType: String, position: Long, duration: Long, beginPlay: (() -> Unit)?) {
        val previousAudio = currentAudio
        val sameKey = if (previousAudio != null) {
            val sameKey = key == previousAudio.key
            stop()
            sameKey
        } else {
            false
        }

        if (!sameKey) {
            // Any audio type other than audio_v1 or audio_v2 stops the previous audio and plays
            // nothing.
            if (audioType == "audio_v1") {
                currentAudio = AudioInfo(key, "audio_v1")
                audioInfoState.value = currentAudio
                AppEvents.Audio.playStateUpdate(key)
                mediaPlayerHolder.setUri(uri)
                mediaPlayerHolder.start()
                beginPlay?.invoke()
            } else if (audioType == "audio_v2") {
                currentAudio = AudioInfo(key, "audio_v2")
                audioInfoState.value = currentAudio
                AppEvents.Audio.playStateUpdate(key)
                exoPlayerHolder.setAudioUri(uri)
                // Only the ExoPlayer path uses position and duration (the clip's start and end);
                // audio_v1 always starts from the beginning.
                exoPlayerHolder.play(position, duration)
                beginPlay?.invoke()
            }
        }
    }

    fun stop() {
        // Does nothing when no audio is current; state is cleared later by the player's onStop
        // callback.
        val audioInfo: AudioInfo = currentAudio ?: return
        if (audioInfo.audioType == "audio_v1") {
            mediaPlayerHolder.stop()
        } else {
            exoPlayerHolder.stop()
        }
    }

    companion object {
        private val audioInfoState = MutableStateFlow<AudioInfo?>(null)
        val audioInfoFlow = audioInfoState.asStateFlow()

        @Volatile
        private var instance: AudioPlayerManager? = null

        /**
         * Double-checked locking on the volatile field creates at most one instance.
         */
        @JvmStatic
        fun getInstance(): AudioPlayerManager =
            instance ?: synchronized(this) {
                (instance ?: AudioPlayerManager().also { instance = it })
            }

        @JvmStatic
        var currentAudio: AudioInfo? = null

        /** The audio now playing (or paused at its position), null when nothing is loaded. */
        @JvmStatic
        fun getPlayingInfo(): AudioInfo? = currentAudio
    }
}
