/*
 * Emits the author paired with the character's visibility, or null when there is no author or the
 * character is in private mode for visitors.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatCharacterModel
import unnamed.UserBean

/**
 * 生成作者与可见性字段的收集器
 */
class PairFieldCollector(
    private val upstream: FlowCollector<kotlin.Pair<UserBean?, String?>?>,
) : FlowCollector<AiChatCharacterModel> {
    override suspend fun emit(value: AiChatCharacterModel) {
        val result = value.author?.takeIf { !value.character.inPrivateModeForVisitor }?.let { author ->
            author to value.character.visibility
        }
        upstream.emit(result)
    }
}
