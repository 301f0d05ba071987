/*
 * Writes each emitted AiCharacter2 into the view model's state as its character, the same field
 * the character collector sets.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiCharacter2

class LikedCharacterCollector(private val model: AiChatDetailViewModel) : FlowCollector<AiCharacter2> {
    override suspend fun emit(value: AiCharacter2) {
        updateLikedCharacter(value)
    }

    private suspend fun updateLikedCharacter(character: AiCharacter2) {
        // A null state stays null, so the value is not kept.
        model.mutableState.update { it?.copy(character = character) }
    }
}
