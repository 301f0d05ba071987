/*
 * Lazily maps a flow of okhttp responses to XStoriesResponse values by routing each collection
 * through StoryApiCommentsMapCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryCommentPage2Response as XStoriesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiCommentsMapFlow(private val upstream: Flow<Response>) : Flow<XStoriesResponse> {
    override suspend fun collect(collector: FlowCollector<XStoriesResponse>) {
        // The flow is cold: each collect call starts a new upstream collection.
        upstream.collect(StoryApiCommentsMapCollector(collector))
    }
}
