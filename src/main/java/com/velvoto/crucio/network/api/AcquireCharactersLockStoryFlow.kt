/*
 * Narrows a flow of story-list responses to a flow of current stories, one per response, through
 * the matching collector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcStory
import app.model.ugc.UgcStoryListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AcquireCharactersLockStoryFlow(
    private val upstream: Flow<UgcStoryListResponse>,
) : Flow<UgcStory> {
    override suspend fun collect(collector: FlowCollector<UgcStory>) {
        upstream.collect(AcquireCharactersLockStoryCollector(collector))
    }
}
