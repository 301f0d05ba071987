/*
 * Collects story chat state from the state holder on the IO dispatcher into StoryVersionCollector
 * and sends any failure to autoSyncStoryVersionError.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiChatGroupDetailViewModel.syncStoryVersion() {
    stateHolder.autoSyncStoryChats()
        .flowOn(Dispatchers.IO)
        .catch {
            autoSyncStoryVersionError(it)
        }
        .collect(StoryVersionCollector(this))
}
