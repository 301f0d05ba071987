/*
 * Emits, for each story-list response, only the story whose uuid equals the response's current
 * story uuid.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcStory
import app.model.ugc.UgcStoryListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AcquireCharactersLockStoryCollector(
    private val collector: FlowCollector<UgcStory>,
) : FlowCollector<UgcStoryListResponse> {
    override suspend fun emit(value: UgcStoryListResponse) {
        val currentUgcStoryUuid = value.currentUgcStoryUuid
        // Takes the first match if several stories share that uuid; no match throws, which ends
        // collection.
        val ugcStory = value.ugcStories.firstOrNull { story ->
            story.uuid == currentUgcStoryUuid
        } ?: throw NullPointerException("UgcStory Null")

        collector.emit(ugcStory)
    }
}
