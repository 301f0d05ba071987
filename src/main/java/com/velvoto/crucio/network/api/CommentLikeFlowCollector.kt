/*
 * Parses every Response it receives into a LikeResult and passes it to the downstream collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult
import lc.ResponseParser
import okhttp3.Response

class CommentLikeFlowCollector(private val collector: FlowCollector<LikeResult>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Nothing is emitted for a response if parsing throws.
        collector.emit(ResponseParser.parse(value, LikeResult::class.java))
    }
}
