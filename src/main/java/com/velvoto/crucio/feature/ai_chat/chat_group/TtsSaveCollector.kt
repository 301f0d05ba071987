/*
 * Plays each generated TTS voice for one chat message, then records the played text with its TTS
 * uuid in the database's TTS key table.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.database.AppDatabase
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean
import unnamed.AiChatItemModel
import unnamed.AiTTSVoiceGenerateBean
import unnamed.AiTtsKeyEntity

internal class TtsSaveCollector(
    private val chat: AiChatItemModel.Chat,
    private val character: AiCharacterBean
) : FlowCollector<AiTTSVoiceGenerateBean> {
    override suspend fun emit(value: AiTTSVoiceGenerateBean) {
        // Built from the character uuid, voice uuid and rate; this one string is both the played
        // text and the stored key.
        val text = chat.formatVoiceText(
            text = character.uuid,
            voiceUuid = value.ttsVoiceUuid,
            rate = value.ttsRate
        )
        TTSProPlayer.play(
            TTSProPlayer.AudioInfo(text, value.ttsUuid)
        )
        // Runs only after play has been called, using the same text as the key.
        AppDatabase.getInstance().getAiTtsKeyDao().fetchItem(
            AiTtsKeyEntity(
                key = text,
                ttsUuid = value.ttsUuid
            )
        )
    }
}
