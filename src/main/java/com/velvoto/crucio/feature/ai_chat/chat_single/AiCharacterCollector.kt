/*
 * Writes each emitted character model into the view model's state, replacing only characterModel
 * and keeping every other field.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiChatCharacterModel

internal class AiCharacterCollector(private val viewModel: AiChatSingleDetailViewModel) : FlowCollector<AiChatCharacterModel> {
    override suspend fun emit(value: AiChatCharacterModel) {
        val targetValue = value
        // A null state stays null, so the value is dropped.
        viewModel.state.update { state ->
            state?.copy(characterModel = targetValue)
        }
    }
}
