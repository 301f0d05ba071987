/*
 * Fetches the story once and reloads the group detail state only when the matching story's version
 * exceeds storyIndex; otherwise it emits null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState
import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.ChatResponse

fun AiChatGroupDetailRepository.autoSyncStoryChats(): Flow<AiChatGroupDetailState?> = flow {
    val ugcStory = AiChatApi.getStoryByUuid(
        storyUuid = bundleUuid,
        noDialogs = false,
        isEntry = false
    ).single() as ChatResponse
    val model = ugcStory.stories.find {
        it.uuid == ugcStory.storyUuid
    }

    if (model == null) {
        throw NullPointerException("ugcStory null")
    }

    // For example, version 3 with storyIndex 3 emits null, while version 4 triggers a reload.
    if (model.version <= storyIndex) {
        emit(null)
        return@flow
    }

    emit(getGroupDetailState(false))
}
