/*
 * Parses each HTTP response into a CommentDetailResponse via ResponseParser.parse and emits it
 * downstream, one result per upstream response.
 */
package com.velvoto.crucio.network.api

import feed3.CommentThread as CommentDetailResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class MomentApiCommentDetailPageFlowCollector(
    private val collector: FlowCollector<CommentDetailResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse<CommentDetailResponse>(value, CommentDetailResponse::class.java)

        // Runs only after parse returns; if parse throws, nothing is emitted for this response.
        collector.emit(result)
    }
}
