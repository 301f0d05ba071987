package unnamed

/**
 * Listens to SimpleAudioPlayer's playback: [onProgress] gets the position in ms and the key of the
 * audio now playing.
 */
interface SimpleAudioProgressListener {
    fun onProgress(progress: Int, key: String)
}

/** The name SimpleAudioPlayer and its PlaybackListener use. */
typealias ProgressListener2 = SimpleAudioProgressListener
