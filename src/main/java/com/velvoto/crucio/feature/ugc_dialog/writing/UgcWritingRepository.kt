package com.velvoto.crucio.feature.ugc_dialog.writing

import android.net.Uri
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogSendFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Builds story-writing flows and wraps a suspend block around each new audio or image dialog
 * before it is emitted.
 */
class UgcWritingRepository {

    suspend fun fetchOnlineWriters(storyUuid: String): OnlineWriterFlow {
        val flow = UgcApi.getStoryOnlineWriters(storyUuid)
        return OnlineWriterFlow(flow)
    }

    /**
     * The message is sent only when editUgcDialog returns true; otherwise the edited dialog is
     * still emitted but nothing is sent.
     */
    fun editAudioDialog(storyUuid: String, audioUuid: String, duration: Long, sendFunction: UgcDialogSendFunction): Flow<Any> {
        val block: suspend (AudioDialog) -> Unit = { editDialogObject ->
            val position = editDialogObject.position
            if (sendFunction.editUgcDialog(position, editDialogObject)) {
                val audioModel = editDialogObject.audioModel
                // The audio message embeds the model's url in a link with a fixed label, formatted
                // for this story.
                val messageText = "[语音](${audioModel.url})".formatIn(storyUuid)
                sendFunction.sendUgcDialog(position, messageText, editDialogObject)
            }
        }
        return sendAudioDialog(audioUuid, duration, block)
    }

    /**
     * Same rule as the audio edit: no message goes out unless editUgcDialog accepts the edit at
     * that position.
     */
    fun editImageDialog(storyUuid: String, uri: Uri, sendFunction: UgcDialogSendFunction): Flow<Any> {
        val block: suspend (ImageDialog) -> Unit = { editDialogObject ->
            val position = editDialogObject.position
            if (sendFunction.editUgcDialog(position, editDialogObject)) {
                val imageString = imageModel2String(editDialogObject.imageModel)
                val messageText2 = "![]($imageString)".formatIn(storyUuid)
                sendFunction.sendUgcDialog(position, messageText2, editDialogObject)
            }
        }
        return sendImageDialog(uri, block)
    }

    /**
     * The callback sees the dialog before the draft message is sent, so a failure while sending
     * happens after the callback has already run.
     */
    fun insertAudioDialog(storyUuid: String, audioUuid: String, duration: Long, function: (Any) -> Unit): Flow<Any> {
        val block: suspend (AudioDialog) -> Unit = { audioDialog ->
            function.invoke(audioDialog)
            val audioModel = audioDialog.audioModel
            val messageText = "[语音](${audioModel.url})".formatIn(storyUuid)
            DraftRepository.sendMessage(messageText, "", audioDialog)
        }
        return sendAudioDialog(audioUuid, duration, block)
    }

    fun insertImageDialog(storyUuid: String, uri: Uri, function: (Any) -> Unit): Flow<Any> {
        val block: suspend (ImageDialog) -> Unit = { imageDialog ->
            function.invoke(imageDialog)
            val imageString = imageModel2String(imageDialog.imageModel)
            val messageText2 = "![]($imageString)".formatIn(storyUuid)
            DraftRepository.sendMessage(messageText2, "", imageDialog)
        }
        return sendImageDialog(uri, block)
    }

    // Hands the audio dialog to the block, then emits it
    private fun sendAudioDialog(audioUuid: String, duration: Long, block: suspend (AudioDialog) -> Unit): Flow<Any> = flow {
        val audioDialog = AudioDialog(audioUuid, duration)
        block(audioDialog)
        // If the block throws, the dialog is never emitted and the exception ends the flow.
        emit(audioDialog)
    }

    // Hands the image dialog to the block, then emits it
    private fun sendImageDialog(uri: Uri, block: suspend (ImageDialog) -> Unit): Flow<Any> = flow {
        val imageDialog = ImageDialog(uri)
        block(imageDialog)
        emit(imageDialog)
    }
}
