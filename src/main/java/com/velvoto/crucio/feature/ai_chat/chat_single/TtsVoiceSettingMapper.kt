/*
 * Maps an incoming UUID to a settings-submission flow from the repository. The JSON body carries
 * the voice UUID and rate that were fixed when the mapper was built.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.AiChatSettingResponse

internal class TtsVoiceSettingMapper(
    private val model: AiChatSingleDetailViewModel,
    private val ttsUuid: String,
    private val ttsRate: Float
) {
    suspend operator fun invoke(uuid: String): Flow<AiChatSettingResponse> {
        // The rate goes in as a JSON number: 1.5f gives "tts_rate": 1.5.
        val json = buildJsonObject {
            put("tts_voice_uuid", ttsUuid)
            put("tts_rate", ttsRate)
        }

        return model.repository.submitSetting(uuid, json)
    }
}
