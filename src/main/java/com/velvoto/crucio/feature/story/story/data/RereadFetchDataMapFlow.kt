/*
 * Exposes a source flow of story basis responses as a flow of story wrappers by routing collection
 * through the mapping collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.StoryWrapper as DialogItem

class RereadFetchDataMapFlow(
    private val flow: Flow<DialogEntry>,
    private val repository: StoryDataRepository,
) : Flow<DialogItem> {
    override suspend fun collect(collector: FlowCollector<DialogItem>) {
        // Each collect call collects the source again, so the mapping reruns per collector.
        flow.collect(RereadFetchDataMapCollector(collector, repository))
    }
}
