/*
 * Maps each chat detail state to the background drawn behind the single chat and forwards it
 * downstream. A null state, or a character with no usable image, falls back to the background
 * ChatIdentityStore builds from the view model repository's bundleUuid.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatBackground
import unnamed.AiChatSingleDetailState
import unnamed.ChatIdentityStore

class AvatarInfoCollector(
    private val downstream: FlowCollector<AiChatBackground>,
    private val viewModel: AiChatSingleDetailViewModel
) : FlowCollector<AiChatSingleDetailState?> {
    /**
     * Emits exactly one background for every incoming state; nothing is filtered or deduplicated
     * here.
     */
    override suspend fun emit(state: AiChatSingleDetailState?) {
        val value = if (state == null) {
            ChatIdentityStore.createBackground(viewModel.repository.bundleUuid)
        } else {
            val character = state.characterModel.character
            // Priority order is story skin, portrait sketch, background image, then avatar; only
            // the avatar case sets blur to true.
            val storySkin = state.storyModel?.skin
            if (storySkin != null) {
                // A present skin wins even when its imageUuid is null, so an empty imageUuid is
                // emitted and the character images are never tried.
                AiChatBackground(imageUuid = storySkin.imageUuid ?: "", blur = false)
            } else {
                val portraitSketch = character.portraitSketchImageUuid
                if (!portraitSketch.isNullOrEmpty()) {
                    AiChatBackground(imageUuid = portraitSketch, blur = false)
                } else {
                    val background = character.backgroundImageUuid
                    if (!background.isNullOrEmpty()) {
                        AiChatBackground(imageUuid = background, blur = false)
                    } else {
                        val avatar = character.avatarImageUuid
                        // avatarImageUuid is non-null here, unlike the two fields above, so only
                        // emptiness sends it to the default background.
                        if (avatar.isNotEmpty()) {
                            AiChatBackground(imageUuid = avatar, blur = true)
                        } else {
                            ChatIdentityStore.createBackground(viewModel.repository.bundleUuid)
                        }
                    }
                }
            }
        }
        downstream.emit(value)
    }
}
