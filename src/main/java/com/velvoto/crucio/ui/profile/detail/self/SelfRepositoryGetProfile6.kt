/*
 * Fetches the AI chat list once via getAiChats and appends it to aiChatList when the call
 * succeeds.
 */
package com.velvoto.crucio.ui.profile.detail.self

import l8.AiChat
import kotlinx.coroutines.flow.single

internal suspend fun SelfRepository.loadAiChats(): Result<List<AiChat>> {
    val result = runCatching {
        getAiChats().single()
    }

    result.exceptionOrNull()?.printStackTrace()

    return result.onSuccess {
        aiChatList.addAll(it)
    }
}
