/*
 * Routes the send bar's image, text and audio events to the message detail activity through
 * handler lambdas that capture the activity at construction.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.tools.media.MediaSelector
import com.velvoto.crucio.ui.message.detail.component.MessageDetailSendbarComponent

// 发送栏回调相关
class MessageDetailSendbarCallbacks(activity: MessageDetailActivity) : MessageDetailSendbarComponent.SendbarListener {
    /**
     * Sends the path currently selected in the shared media selector as an image through the
     * presenter.
     */
    override val onPickImage: () -> Unit = { pickImage(activity) }
    override val onSendText: (String) -> Unit = { sendText(activity, it) }
    /**
     * Passes the recorded file path and duration on unchanged.
     */
    override val onSendAudio: (filePath: String, duration: Long) -> Unit = { filePath, duration ->
        sendAudio(activity, filePath, duration)
    }

    companion object {
        private fun pickImage(activity: MessageDetailActivity) {
            activity.presenter.sendImage(MediaSelector.getInstance().selected.path)
        }

        private fun sendText(activity: MessageDetailActivity, text: String) {
            activity.sendTextMessage(text)
        }

        private fun sendAudio(activity: MessageDetailActivity, filePath: String, duration: Long) {
            activity.sendAudioMessage(filePath, duration)
        }
    }
}
