/*
 * Wraps the raw topic response flow so that collectors receive pages of feed items; a null uuid
 * marks the first page.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.topic

import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryFeedTopicResponse
import unnamed.ValueHolder

class StoryFeedTopicFlow(
    val upstream: Flow<StoryFeedTopicResponse>,
    val repository: StoryFeedTopicRepository,
    val uuid: String?,
) : Flow<ValueHolder<List<StoryFeedItem>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<StoryFeedItem>>>) {
        // Each collect call makes a new collector, so every collection writes the topic to the
        // repository again.
        upstream.collect(StoryFeedTopicCollector(collector, repository, uuid))
    }
}
