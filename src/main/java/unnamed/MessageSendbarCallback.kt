package unnamed

/**
 * The private-message screen's send bar host (MessageDetail2Activity.MessageSender): a recorded
 * audio file with its duration, or a text, sent to the thread's target user.
 */
interface MessageSendbarCallback : SendbarCallback {
    fun sendAudioMessage(duration: Long, audio: String)

    fun sendTextMessage(content: String)
}
