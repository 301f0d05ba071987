/*
 * Adapts a flow of raw feed responses into a flow of item pages by routing each response through a
 * PageDataCollector.
 */
package com.velvoto.crucio.feature.tag.feed

import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryFeedResponse
import unnamed.ValueHolder

class PageDataFlow(
    private val flow: Flow<StoryFeedResponse>,
    private val repository: TagFeedRepository,
    private val cursor: String?
) : Flow<ValueHolder<List<StoryFeedItem>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<StoryFeedItem>>>) {
        // A new PageDataCollector is made for each collect call, and each call collects the
        // upstream flow again.
        flow.collect(PageDataCollector(collector, repository, cursor))
    }
}
