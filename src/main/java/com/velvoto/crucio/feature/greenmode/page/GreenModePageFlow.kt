/*
 * Wraps a flow of green mode page responses so that collecting it feeds each response through a
 * GreenModePageMapCollector, which hands feed item lists to the downstream collector.
 */
package com.velvoto.crucio.feature.greenmode.page

import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryGreenModeResponse as PageResponse
import unnamed.ValueHolder

class GreenModePageFlow(
    private val dataFlow: Flow<PageResponse>,
    private val repository: GreenModePageRepository,
    private val pageKey: String?
) : Flow<ValueHolder<List<StoryFeedItem>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<StoryFeedItem>>>) {
        // Each collect call collects dataFlow again with a new mapping collector bound to the same
        // repository and pageKey.
        dataFlow.collect(GreenModePageMapCollector(collector, repository, pageKey))
    }
}
