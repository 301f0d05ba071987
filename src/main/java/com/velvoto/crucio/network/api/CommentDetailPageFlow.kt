/*
 * Maps an upstream flow of OkHttp responses to a flow of CommentDetailResponse values.
 */
package com.velvoto.crucio.network.api

import feed3.CommentThread as CommentDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CommentDetailPageFlow(
    private val upstream: Flow<Response>
) : Flow<CommentDetailResponse> {

    override suspend fun collect(collector: FlowCollector<CommentDetailResponse>) {
        // Exceptions thrown downstream propagate through emit and stop this upstream collection
        // too.
        upstream.collect(CommentDetailPageFlowCollector(collector))
    }
}
