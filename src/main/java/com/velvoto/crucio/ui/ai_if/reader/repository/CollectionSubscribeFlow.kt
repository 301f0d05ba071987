/*
 * Adapts a StoryCollection flow to a Unit flow; each collect subscribes upstream through
 * CollectionSubscribeCollector, so the repository update precedes every downstream signal.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import unnamed.StoryCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectionSubscribeFlow(private val collectionFlow: Flow<StoryCollection>, private val repository: AIIFDataRepository) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        collectionFlow.collect(CollectionSubscribeCollector(collector, repository))
    }
}
