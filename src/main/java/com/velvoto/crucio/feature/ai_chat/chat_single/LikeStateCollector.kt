/*
 * Stores each character model from the like request in toggleLike as the state's characterModel.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiChatCharacterModel

internal class LikeStateCollector(private val viewModel: AiChatSingleDetailViewModel) : FlowCollector<AiChatCharacterModel> {
    override suspend fun emit(value: AiChatCharacterModel) {
        val targetValue = value
        // A null state is left null.
        viewModel.state.update { state ->
            state?.copy(characterModel = targetValue)
        }
    }
}
