/*
 * Wraps a flow of collection results so each item first updates the repository's subscription
 * state, then passes downstream unchanged.
 */
package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollection

class StorySubscribeFlow(
    private val flow: Flow<StoryCollection>,
    private val repository: StoryDataRepository
) : Flow<StoryCollection> {
    override suspend fun collect(collector: FlowCollector<StoryCollection>) {
        flow.collect(StorySubscribeFlowCollector(collector, repository))
    }
}
