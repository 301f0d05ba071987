/*
 * Turns each OkHttp response from the upstream flow into one CommentPayload. The body is parsed as
 * a CommentsResponse and converted with toNewCommentResult, not with the page converter that the
 * other comment collectors use.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.ui.story.comment.CommentCompositeConverter
import comment.CommentPayload
import feed3.CommentPage as CommentsResponse
import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response

/**
 * 解析发布评论的响应，转为 CommentPayload
 */
internal class AddRichComment2Collector(private val collector: FlowCollector<CommentPayload>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val commentsResponse = ResponseParser.parse(value, CommentsResponse::class.java)
        collector.emit(CommentCompositeConverter.toNewCommentResult(commentsResponse))
    }
}
