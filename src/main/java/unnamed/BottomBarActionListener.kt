package unnamed

/**
 * The dialogue comment page's bottom bar actions: the like button and a finished audio recording
 * (its length and the recorded file), which the host uploads as an audio comment.
 */
interface BottomBarActionListener {
    fun onLikeClick()

    fun onAudioRecordFinished(duration: Long, filePath: String)
}
