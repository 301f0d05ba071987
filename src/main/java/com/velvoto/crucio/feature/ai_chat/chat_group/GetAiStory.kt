/*
 * Loads the story by bundleUuid and emits it converted by buildStoryState, called with
 * AiChatGroupDetailRepository as the receiver.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiChatStory
import unnamed.ChatResponse

fun AiChatGroupDetailRepository.getAiStory(): Flow<AiChatStory?> = flow {
    // A null response makes requireNotNull fail the flow with IllegalArgumentException.
    val detail = requireNotNull(
        AiChatApi.getStoryByUuid(
            storyUuid = bundleUuid,
            noDialogs = false,
            isEntry = false
        ).single() as ChatResponse?
    )
    emit(with(AiChatGroupDetailRepository) { detail.buildStoryState() })
}
