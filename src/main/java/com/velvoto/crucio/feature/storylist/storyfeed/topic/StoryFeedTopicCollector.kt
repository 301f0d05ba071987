/*
 * Turns each topic page response into feed items for the list. Every response is indexed by uuid,
 * its current topic is stored on the repository, and the page's story uuids are joined with those
 * maps into story items. The items go downstream together with the page's cursor and has-more
 * flag.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.topic

import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ErrorLogger
import unnamed.StoryComposite
import unnamed.StoryFeedTopicResponse
import unnamed.ValueHolder

class StoryFeedTopicCollector(
    val downstream: FlowCollector<ValueHolder<List<StoryFeedItem>>>,
    val repository: StoryFeedTopicRepository,
    val uuid: String?,
) : FlowCollector<StoryFeedTopicResponse> {
    override suspend fun emit(value: StoryFeedTopicResponse) {
        val page = value.page
        // Keyed by uuid; if two entries share a uuid, toMap keeps the last one.
        val topics = value.topics.map { it.uuid to it }.toMap()
        val stories = value.stories.map { it.uuid to it }.toMap()
        val xstories = value.xstories.map { it.uuid to it }.toMap()
        val collections = value.collections.map { it.uuid to it }.toMap()
        val users = value.users.map { it.uuid to it }.toMap()

        val topic = topics[value.currentTopicUuid] ?: ErrorLogger.throwIllegalArgument("Required value was null.")
        // Saved before anything is emitted, so the repository's currentTopic can be read as soon
        // as downstream receives a page.
        repository.topic = topic

        val items = mutableListOf<StoryFeedItem>().also {
            if (uuid == null) {
                // the first page starts with the topic header
                it.add(0, StoryFeedItem.Topic(topic))
            }
            // Stories that fromMaps cannot build, where it returns null, are dropped and do not
            // fail the page.
            page.list
                .mapNotNull { storyUuid -> StoryComposite.fromMaps(storyUuid, stories, xstories, collections, users) }
                .forEach { composite -> it.add(StoryFeedItem.Story(composite)) }
        }
        downstream.emit(ValueHolder(items, page.cursor, page.hasMore))
    }
}
