/*
 * Loads one page of a topic's story feed. getPageData requests the topic detail for the uuid read
 * from the bundle and maps each emission into a PageResult. buildPage indexes the response
 * entities by uuid and records the current topic. It adds a header only on the first page, then
 * appends one story item for each uuid that StoryComposite.create resolves. currentTopic is
 * lateinit and is set only once a page has been built.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.topic

import android.os.Bundle
import app.collection.TopicDetail
import com.velvoto.crucio.network.api.TopicApi
import com.velvoto.crucio.ui.storylist.storyfeed.adapter.StoryFeedModel
import unnamed.StoryComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import topic.Topic

class StoryFeedTopicRepository(bundle: Bundle?) {
    /**
     * A missing bundle or key yields an empty uuid.
     */
    var bundleUuid: String = bundle?.getString("bundle_uuid").orEmpty()
    lateinit var currentTopic: Topic

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<StoryFeedModel>>> {
        val flow = TopicApi.getTopicDetail(bundleUuid, cursor)
        return flow.map { buildPage(cursor, it) }
    }

    private fun buildPage(cursor: String?, detail: TopicDetail): PageResult<List<StoryFeedModel>> {
        // Index the response entities by uuid so story composites can be assembled
        val topicMap = detail.topics.associateBy { it.uuid }
        val storyMap = detail.stories.associateBy { it.uuid }
        val xStoryMap = detail.xstories.associateBy { it.uuid }
        val collectionMap = detail.collections.associateBy { it.uuid }
        val userMap = detail.users.associateBy { it.uuid }
        // requireNotNull throws IllegalArgumentException when the current topic uuid is not among
        // the returned topics, which fails the mapped flow.
        currentTopic = requireNotNull(topicMap[detail.currentTopicUuid])

        val itemList = mutableListOf<StoryFeedModel>()
        // A null cursor marks the first page, the only page that gets the topic header.
        if (cursor == null) {
            itemList.add(0, StoryFeedModel.TopicHeader(currentTopic))
        }
        val storyList = detail.storyUuids.list
        for (storyUuid in storyList) {
            val composite = StoryComposite.create(storyUuid, storyMap, xStoryMap, collectionMap, userMap)
            // Uuids for which create returns null are skipped, so a page can hold fewer stories
            // than storyUuids lists.
            if (composite != null) {
                itemList.add(StoryFeedModel.Story(composite))
            }
        }
        // The next cursor and the has-more flag are passed on from the response unchanged.
        return PageResult(itemList, detail.storyUuids.nextCursor, detail.storyUuids.isHasMore)
    }
}
