/*
 * Returns the loader's story-and-items pair unchanged, fetched with the same false argument as
 * historySyncChat.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import unnamed.AiChatItemModel
import unnamed.AiChatStory

internal suspend fun AiChatSingleDetailViewModel.historySyncChatBlock(): Pair<AiChatStory?, List<AiChatItemModel>> {
    val loader = storyLoader

    return loader.fetchStory(false)
}
