/*
 * Requests TTS audio for one source segment on the IO dispatcher. Only responses marked ready are
 * passed to receiveTTSSourceAudio, keyed by the segment's uuid.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.api.AIIFApi as AiInteractiveApi
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.AIIFTtsSourceAudioResponse
import unnamed.TtsSourceAudioBean

/**
 * 原文Tts获取
 *
 */
internal suspend fun AIIFAutoReadProcessor.fetchSourceTTS(dialogModel: AIIFDialogModel.DialogSegment) {
    val story = dialogModel.dialog.storyUuid
    val uuid = dialogModel.dialog.uuid

    AiInteractiveApi.ttsSourceDialog(story, uuid)
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect {
            // catch only covers the upstream flow, so a failed cast here is thrown to the caller.
            val response = it as AIIFTtsSourceAudioResponse
            // Responses that are not ready are skipped, and collection continues.
            if (response.isReady) {
                val bean = TtsSourceAudioBean(dialogModel.dialog.uuid, response.ttsAudio)
                receiveTTSSourceAudio(bean)
            }
        }
}
