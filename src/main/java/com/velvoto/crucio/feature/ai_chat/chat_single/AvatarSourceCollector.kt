/*
 * Chooses the video for each chat state and forwards it downstream, which can be null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState
import unnamed.ChatVideoStore
import unnamed.VideoBean

class AvatarSourceCollector(
    private val downstream: FlowCollector<VideoBean?>,
    private val viewModel: AiChatSingleDetailViewModel
) : FlowCollector<AiChatSingleDetailState?> {
    override suspend fun emit(state: AiChatSingleDetailState?) {
        // Without a state, the video stored in ChatVideoStore under the repository's bundleUuid is
        // used.
        val value = if (state == null) {
            ChatVideoStore.videos[viewModel.repository.bundleUuid]
        } else if (state.storyModel == null || state.storyModel.skin == null) {
            state.characterModel.video
        } else {
            state.storyModel.skinVideo
        }
        downstream.emit(value)
    }
}
