/*
 * Reads the AI story from the repository on Dispatchers.IO and stores each emission in state
 * through StoryInfoCollector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

private suspend fun AiChatSingleDetailViewModel.syncStoryInfo() {
    repository.getAiStory()
        .flowOn(Dispatchers.IO)
        .catch {
            // Printing ends the flow, and the old story stays in state.
            it.printStackTrace()
        }
        .collect(StoryInfoCollector(this))
}
