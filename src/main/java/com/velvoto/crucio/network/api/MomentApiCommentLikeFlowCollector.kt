/*
 * Parses each HTTP response into a LikeResult with ResponseParser.parse and passes it to the
 * wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult
import lc.ResponseParser
import okhttp3.Response

class MomentApiCommentLikeFlowCollector(
    private val collector: FlowCollector<LikeResult>
): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse<LikeResult>(value, LikeResult::class.java)

        // Not reached if parse throws.
        collector.emit(result)
    }
}
