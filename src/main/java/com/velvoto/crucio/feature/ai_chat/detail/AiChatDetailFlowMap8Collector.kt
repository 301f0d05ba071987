/*
 * Turns each chat detail state into exactly one avatar emitted downstream.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiChatDetailState
import unnamed.AvatarModel
import unnamed.AvatarResolver

class AiChatDetailFlowMap8Collector(
    private val collector: FlowCollector<AvatarModel?>,
    private val viewModel: AiChatDetailViewModel
) : FlowCollector<AiChatDetailState?> {
    override suspend fun emit(state: AiChatDetailState?) {
        // Prefer the character's avatar when it has one, otherwise fall back to the role's
        val avatar = when {
            // A null state is not skipped: it still yields an avatar, resolved from the view
            // model's chat UUID.
            state == null -> AvatarResolver.resolve(viewModel.getChatUuid())
            // The check is on avatar but avatarModel is what gets emitted; the !! holds because
            // character was just seen non-null.
            state.character?.avatar != null -> state.character!!.avatarModel
            else -> state.role.avatarModel
        }

        // Every branch emits, including a null avatar if the chosen model is null.
        collector.emit(avatar)
    }
}
