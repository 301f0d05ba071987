/*
 * Collects the AI story flow from the state holder on the IO dispatcher and copies each non-null
 * story into the detail data.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

internal suspend fun AiChatGroupDetailViewModel.collectStoryInfo() {
    // Each story the flow emits triggers its own update, unlike the single fetch in
    // collectChatInfo; null stories are ignored.
    stateHolder.getAiStory()
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect { story ->
            // Only replaces the story of already loaded detail data
            if (story != null) detailData.update { it?.copy(storyModel = story) }
        }
}
