/*
 * Presents a response flow as a Flow of Comment. Each collect call routes every upstream response
 * through a new AddRichCommentCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.comment.AdHolder as Comment

/**
 * 解析发布评论的响应
 */
internal class AddRichCommentMappedFlow(private val flow: Flow<Response>) : Flow<Comment> {
    override suspend fun collect(collector: FlowCollector<Comment>) {
        flow.collect(AddRichCommentCollector(collector))
    }
}
