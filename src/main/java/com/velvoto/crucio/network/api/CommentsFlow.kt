/*
 * Converts a flow of raw HTTP responses into comment-page models, parsing each response while it
 * is being collected.
 */
package com.velvoto.crucio.network.api

import feed3.CommentPage as CommentsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CommentsFlow(private val source: Flow<Response>) : Flow<CommentsResponse> {
    override suspend fun collect(collector: FlowCollector<CommentsResponse>) {
        // Cold flow: source is collected again on every collect call.
        source.collect(CommentsFlowCollector(collector))
    }
}
