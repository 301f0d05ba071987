/*
 * Forwards each chat character model downstream as only its character, so a flow of models can
 * feed collectors that expect character beans.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean
import unnamed.AiChatCharacterModel

/**
 * 将 AiChatCharacterModel 映射为 AiCharacterBean 的收集器
 */
class ChatProfileItemCollector(
    private val upstream: FlowCollector<AiCharacterBean?>,
) : FlowCollector<AiChatCharacterModel> {
    override suspend fun emit(value: AiChatCharacterModel) {
        upstream.emit(value.character)
    }
}
