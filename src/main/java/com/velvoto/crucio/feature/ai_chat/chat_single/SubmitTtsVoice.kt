/*
 * Fetches TTS voice data, turns it into a setting using the given voice uuid and rate, and stores
 * the result in state through TtsVoiceCollector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

private suspend fun AiChatSingleDetailViewModel.submitTTSVoice(ttsUuid: String, ttsRate: Float) {
    // Fetching and mapping run on Dispatchers.IO, and the catch after flowOn covers both, handing
    // the error and the downstream collector to the handler.
    flow { TtsVoiceFetchFlow(this@submitTTSVoice)(this) }
        .flatMapConcat {
            TtsVoiceSettingMapper(this@submitTTSVoice, ttsUuid, ttsRate)(it)
        }
        .flowOn(Dispatchers.IO)
        .catch {
            TtsVoiceSettingErrorHandler(this@submitTTSVoice)(this, it)
        }
        .collect(TtsVoiceCollector(this))
}
