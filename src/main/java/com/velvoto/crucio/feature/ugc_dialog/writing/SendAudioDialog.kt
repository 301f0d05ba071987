package com.velvoto.crucio.feature.ugc_dialog.writing

import com.velvoto.crucio.api.ResourceApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.UgcTransactionsResponse as AiChatReplyEvent
import unnamed.AudioBean as UploadedAudio

// Sends one audio dialog by uploading the local file, sending the request with the upload result and emitting its reply.
internal suspend fun FlowCollector<AiChatReplyEvent>.sendAudioDialog(
    filePath: String,
    duration: Long,
    sendRequest: suspend (UploadedAudio) -> Flow<AiChatReplyEvent>
) {
    // single() takes exactly one upload result; an empty or multi-value flow throws instead of
    // sending.
    val uploadedAudio = ResourceApi.uploadAudio(filePath, duration)!!.single()
    // Stops here if cancelled during the upload, so no request is sent for an abandoned dialog.
    currentCoroutineContext().ensureActive()
    val reply = sendRequest(uploadedAudio).single()
    emit(reply)
}
