package com.velvoto.crucio.network.api

import app.comment.CommentThread
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiCommentDetailMapCollector(private val collector: FlowCollector<CommentThread>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Downstream receives each thread only after its whole response has been parsed.
        val data = ResponseParser.parseData(value, CommentThread::class.java)
        collector.emit(data)
    }
}
