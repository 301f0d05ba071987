/*
 * Writes each emitted AiCharacter2 into the view model's state as its character field.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiCharacter2

class AiCharacterCollector(private val model: AiChatDetailViewModel) : FlowCollector<AiCharacter2> {
    override suspend fun emit(value: AiCharacter2) {
        updateCharacter(value)
    }

    private suspend fun updateCharacter(character: AiCharacter2) {
        // A null state stays null here, so a character emitted before the state exists is not
        // kept.
        model.mutableState.update { it?.copy(character = character) }
    }
}
