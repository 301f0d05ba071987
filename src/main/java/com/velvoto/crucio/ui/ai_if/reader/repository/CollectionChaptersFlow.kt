/*
 * Wraps a StoryResponse flow as a Unit flow: each collect runs the upstream through
 * CollectionChaptersCollector, so the cache is updated before every downstream emission.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import response.StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectionChaptersFlow(private val collectionFlow: Flow<StoryResponse>, private val repository: AIIFDataRepository) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        collectionFlow.collect(CollectionChaptersCollector(collector, repository))
    }
}
