/*
 * Callback that takes a file path and a duration; invoke delegates to sendAudio, which passes both
 * values unchanged to invokeSendTextMessage.
 */
package com.velvoto.crucio.ui.message.detail

class SendAudioLambda(private val activity: MessageDetailActivity2) : (String, Long) -> Unit {
    fun sendAudio(filePath: String, audioTime: Long) {
        activity.invokeSendTextMessage(filePath, audioTime)
    }

    override fun invoke(filePath: String, audioTime: Long) {
        sendAudio(filePath, audioTime)
    }
}
