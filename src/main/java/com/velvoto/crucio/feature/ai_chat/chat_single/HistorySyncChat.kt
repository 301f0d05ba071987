/*
 * Returns only the chat items from the loader's story fetch and drops the story.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import unnamed.AiChatItemModel

internal suspend fun AiChatSingleDetailViewModel.historySyncChat(): List<AiChatItemModel> {
    val loader = storyLoader

    return loader.fetchStory(false).second
}
