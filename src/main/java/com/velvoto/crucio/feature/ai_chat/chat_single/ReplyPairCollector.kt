/*
 * Emits the character's author paired with its visibility, or null when there is no author or the
 * character is in private mode for visitors, even though an author exists then.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState
import unnamed.UserBean

class ReplyPairCollector(private val downstream: FlowCollector<Pair<UserBean?, String?>?>) : FlowCollector<AiChatSingleDetailState> {
    override suspend fun emit(state: AiChatSingleDetailState) {
        val characterModel = state.characterModel
        val value: Pair<UserBean?, String?>? = characterModel.author?.takeIf { !characterModel.character.inPrivateModeForVisitor }?.let {
            Pair(it, characterModel.character.visibility)
        }
        downstream.emit(value)
    }
}
