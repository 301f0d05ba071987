/*
 * Copies each interactive response into the repository's shared story store, then emits Unit, so
 * downstream learns only that the store changed.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ZalreViaStoryInteractiveResponse

class StoryInteractiveCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: ZalreViaDataRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val store = repository.storyExt
        val response = value as ZalreViaStoryInteractiveResponse
        store.finished = response.inStreamResponse
        store.currentUuid = response.goal
        store.storyInfo?.gameQuest = response.goal
        store.unlocked = response.isSuccessfulEnding
        // A missing version becomes -1, which lets a later history sync in setupDialogs accept any
        // version of 0 or more.
        store.revision = response.currentVersion ?: -1
        downstream.emit(Unit)
    }
}
