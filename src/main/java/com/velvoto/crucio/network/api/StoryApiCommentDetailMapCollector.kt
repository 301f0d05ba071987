/*
 * Turns each okhttp response it is given into a CommentThread and hands it to the wrapped
 * collector.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import feed3.CommentThread

class StoryApiCommentDetailMapCollector(private val collector: FlowCollector<CommentThread>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ResponseParser.parseData(value, CommentThread::class.java)
        // This suspends until the downstream collector has handled the value.
        collector.emit(data)
    }
}
