/*
 * Parses each response into a Comment, the alias for StickCommentResponse, and emits it to the
 * wrapped collector in arrival order.
 */
package com.velvoto.crucio.network.api

import unnamed.StickCommentResponse as Comment
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class MomentStickyCommentCollector(
    private val collector: FlowCollector<Comment>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val obj = ResponseParser.parse(value, Comment::class.java)
        collector.emit(obj)
    }
}
