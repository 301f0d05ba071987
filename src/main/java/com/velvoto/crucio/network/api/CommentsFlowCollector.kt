/*
 * Parses every HTTP response into a comment page with ResponseParser.parse and passes the result
 * to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import feed3.CommentPage as CommentsResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CommentsFlowCollector(private val collector: FlowCollector<CommentsResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val model = ResponseParser.parse(value, CommentsResponse::class.java)
        // The source's emit call does not return until downstream has handled this model.
        collector.emit(model)
    }
}
