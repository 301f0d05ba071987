/*
 * Sends a TTS request for an AI dialog and discards every emission, so the request is only
 * triggered, not read. Upstream errors are printed and never reach the caller.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.api.AIIFApi as AiInteractiveApi
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * AI Tts获取
 *
 */
internal suspend fun AIIFAutoReadProcessor.fetchAiTTS(dialogModel: AIIFDialogModel.AudioDialogModel) {
    val story = dialogModel.entity.storyUuid
    val character = dialogModel.entity.characterUuid
    val dialogUuid = dialogModel.uuid.value
    // A null text becomes an empty string, and "  hi " becomes "hi" before it is turned into plain
    // text.
    val text = dialogModel.text?.trim().orEmpty()
    val content = AiChatContent.toPlainText(text)

    AiInteractiveApi.ttsAiDialog(story, character, dialogUuid, content)
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect()
}
