/*
 * Copies each story from syncStoryInfo's repository flow into the state's storyModel, leaving
 * other fields as they were.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiChatStory

internal class StoryInfoCollector(private val viewModel: AiChatSingleDetailViewModel) : FlowCollector<AiChatStory> {
    override suspend fun emit(value: AiChatStory) {
        val targetValue = value
        // Skipped while state is null.
        viewModel.state.update { state ->
            state?.copy(storyModel = targetValue)
        }
    }
}
