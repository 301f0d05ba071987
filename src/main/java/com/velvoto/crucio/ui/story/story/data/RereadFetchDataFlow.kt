/*
 * Wraps a flow of story detail pages so that the repository turns each collected page into a
 * StoryComposite before it reaches the downstream collector.
 */
package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as StoryDetailPage
import unnamed.StoryComposite

class RereadFetchDataFlow(
    private val flow: Flow<StoryDetailPage>,
    private val repository: StoryDataRepository
) : Flow<StoryComposite> {
    override suspend fun collect(collector: FlowCollector<StoryComposite>) {
        flow.collect(RereadFetchDataFlowCollector(collector, repository))
    }
}
