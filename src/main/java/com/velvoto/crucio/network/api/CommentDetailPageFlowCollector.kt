/*
 * Receives each response from upstream, parses it into CommentDetailResponse, and emits the result
 * to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import feed3.CommentThread as CommentDetailResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CommentDetailPageFlowCollector(private val collector: FlowCollector<CommentDetailResponse>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // The class passed to parse selects the target type.
        collector.emit(ResponseParser.parse(value, CommentDetailResponse::class.java))
    }
}
