package com.velvoto.crucio.feature.storylist.storyfeed.topic

import android.os.Bundle
import com.velvoto.crucio.api.TopicApi
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.Flow
import unnamed.TopicBean
import unnamed.ValueHolder

class StoryFeedTopicRepository(bundle: Bundle?) {
    /**
     * A null bundle or a missing key gives an empty string, never null.
     */
    val bundleUuid = bundle?.getString("bundle_uuid").orEmpty()
    /**
     * The collector sets this for every page it receives; it stays null until then.
     */
    var topic: TopicBean? = null

    /** The topic of the pages loaded so far; read only once a page has arrived. */
    val currentTopic: TopicBean get() = checkNotNull(topic)

    suspend fun getPageData(uuid: String?): Flow<ValueHolder<List<StoryFeedItem>>> {
        val flow = TopicApi.fetchTopicPage(bundleUuid, uuid)
        return StoryFeedTopicFlow(flow, this, uuid)
    }
}
