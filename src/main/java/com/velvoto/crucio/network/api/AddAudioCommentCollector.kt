/*
 * Adapts a flow of OkHttp responses into comment results. Each response is parsed as a
 * CommentsResponse page and passed through CommentCompositeConverter.toCommentPageResult before it
 * is emitted downstream.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.ui.story.comment.CommentCompositeConverter
import feed3.CommentPage as CommentsResponse
import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response
import app.comment.AdHolder as Comment

/**
 * 评论语音
 */
internal class AddAudioCommentCollector(private val collector: FlowCollector<Comment>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Runs once for every upstream response, inside the upstream's emit call, before anything
        // reaches the wrapped collector.
        val commentsResponse = ResponseParser.parse(value, CommentsResponse::class.java)
        collector.emit(CommentCompositeConverter.toCommentPageResult(commentsResponse))
    }
}
