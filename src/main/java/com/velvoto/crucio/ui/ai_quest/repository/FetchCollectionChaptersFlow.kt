/*
 * Adapts a Flow of StoryResponse into a Flow<Unit>: each collect runs the upstream flow, and every
 * response is stored by FetchCollectionChaptersCollector and reported as one Unit.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import response.StoryResponse

class FetchCollectionChaptersFlow(
    private val flow: Flow<StoryResponse>,
    private val repository: ZalreViaDataRepository
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            FetchCollectionChaptersCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
