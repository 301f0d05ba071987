/*
 * Parses each okhttp response it receives as an XStoriesResponse and re-emits it to the wrapped
 * collector, keeping upstream order.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryCommentPage2Response as XStoriesResponse
import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiCommentsMapCollector(private val collector: FlowCollector<XStoriesResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Each incoming response yields at most one downstream emission.
        val data = ResponseParser.parseData(value, XStoriesResponse::class.java)
        collector.emit(data)
    }
}
