package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn

private suspend fun AiChatSingleDetailViewModel.submitTTSVoice(ttsUuid: String, ttsRate: Float) {
    // flatMapConcat runs one request per source item, in order, never overlapping.
    ttsVoiceSource(this)
        .flatMapConcat {
            ttsVoiceRequest(this@submitTTSVoice, ttsUuid, ttsRate)
        }
        .flowOn(Dispatchers.IO)
        .catch {
            ttsVoiceError(this@submitTTSVoice, it)
        }
        .collect(TtsVoiceCollector(this))
}
