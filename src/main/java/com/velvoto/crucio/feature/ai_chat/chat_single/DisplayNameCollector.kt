/*
 * Picks one character image uuid per state and forwards it, in the order portrait sketch,
 * background, then avatar, skipping null or empty values.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState

class DisplayNameCollector(private val downstream: FlowCollector<String?>) : FlowCollector<AiChatSingleDetailState> {
    override suspend fun emit(state: AiChatSingleDetailState) {
        val character = state.characterModel.character
        // Story skins are ignored here, and null is emitted when all three are empty.
        val value = character.portraitSketchImageUuid?.takeIf { it.isNotEmpty() }
            ?: character.backgroundImageUuid?.takeIf { it.isNotEmpty() }
            ?: character.avatarImageUuid.takeIf { it.isNotEmpty() }
        downstream.emit(value)
    }
}
