/*
 * Picks a background for a group chat from each nullable detail state and emits it to the wrapped
 * collector. It uses the first active character's images, or else the background ChatIdentityStore
 * returns for the view model's bundleUuid.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatBackground
import unnamed.ChatIdentityStore

class GroupTitleCollector(
    private val downstream: FlowCollector<AiChatBackground?>,
    private val model: AiChatGroupDetailViewModel
) : FlowCollector<AiChatGroupDetailState?> {
    override suspend fun emit(value: AiChatGroupDetailState?) {
        // Prefer the first active character's images, falling back to the stored chat background
        val background = value
            ?.let { it.chatInfo.activeCharacters.firstOrNull() }
            ?.let {
                when {
                    // Images are tried in this order: portrait sketch, then background, then
                    // avatar. Only the avatar is shown blurred.
                    !it.portraitSketchImageUuid.isNullOrEmpty() -> {
                        AiChatBackground(it.portraitSketchImageUuid, blur = false)
                    }

                    !it.backgroundImageUuid.isNullOrEmpty() -> {
                        AiChatBackground(it.backgroundImageUuid, blur = false)
                    }

                    it.avatarImageUuid.isNotEmpty() -> {
                        AiChatBackground(it.avatarImageUuid, blur = true)
                    }

                    else -> {
                        // Used when this character has no image; the same lookup runs when the
                        // state is null or has no active characters.
                        ChatIdentityStore.getBackground(model.stateHolder.bundleUuid)
                    }
                }
            } ?: ChatIdentityStore.getBackground(model.stateHolder.bundleUuid)

        downstream.emit(background)
    }
}
