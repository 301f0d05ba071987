package unnamed

import android.net.Uri
import com.velvoto.crucio.events.AppEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single instance via getInstance; playback state lives in the companion so it is shared across
 * callers.
 */
class AudioPlayerManager private constructor() {
    /**
     * Lazy without locking: each holder is built on first use only, and callers are expected to
     * use one thread.
     */
    private val mediaPlayerHolder by lazy(LazyThreadSafetyMode.NONE) { MediaPlayerHolder() }
    private val exoPlayerHolder by lazy(LazyThreadSafetyMode.NONE) { ExoPlayerHolder() }
    val listeners = mutableListOf<OnProgressListener>()

    /**
     * State 1 is set when playback is requested and becomes 2 once the player reports start.
     */
    data class AudioInfo(val key: String, val audioType: String, val state: Int = 1)

    class PlaybackListener(private val audioPlayerManager: AudioPlayerManager) : AudioPlayerListener {
        override fun onStop() {
            val key = currentAudio?.key
            currentAudio = null
            audioInfoState.value = null
            AppEvents.postPlayState(key)
        }

        override fun onStart() {
            // Only the state changes; if nothing is current it stays null.
            currentAudio = currentAudio?.let {
                AudioInfo(it.key, it.audioType, 2)
            }
            audioInfoState.value = currentAudio
            AppEvents.postPlayState(currentAudio?.key)
        }

        // Listeners hear the finished index before the current audio is cleared, then observers
        // get the stopped key.
        override fun onMediaDataChanged(index: Int) {
            val key = currentAudio?.key
            if (key != null) {
                audioPlayerManager.listeners.forEach {
                    it.onProgress(index, key)
                }
            }
            currentAudio = null
            audioInfoState.value = null
            AppEvents.postPlayState(key)
        }

        override fun onMediaDataChanging(index: Int) {
            currentAudio?.let {
                audioPlayerManager.listeners.forEach { listener ->
                    listener.onProgress(index, it.key)
                }
            }
        }
    }

    private val playbackListener = PlaybackListener(this)

    /**
     * Calling play with the key already playing stops it and starts nothing, acting as a toggle.
     */
    fun play(key: String, uri: Uri, audioType: String, position: Long, duration: Long, beginPlay: OnBeginPlay?) {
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
                AppEvents.postPlayState(key)
                mediaPlayerHolder.setDataSource(uri)
                mediaPlayerHolder.start()
                beginPlay?.invoke()
            } else if (audioType == "audio_v2") {
                currentAudio = AudioInfo(key, "audio_v2")
                audioInfoState.value = currentAudio
                AppEvents.postPlayState(key)
                exoPlayerHolder.setDataSource(uri)
                // Only the ExoPlayer path uses position and duration; audio_v1 always starts from
                // the beginning.
                exoPlayerHolder.initializeExoPlayer(position, duration)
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
