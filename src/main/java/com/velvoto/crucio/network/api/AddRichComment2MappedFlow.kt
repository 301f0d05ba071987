/*
 * Exposes a response flow as a Flow of CommentPayload. Each collect call collects the upstream
 * again through a fresh AddRichComment2Collector.
 */
package com.velvoto.crucio.network.api

import comment.CommentPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 解析发布评论的响应，转为 CommentPayload
 */
internal class AddRichComment2MappedFlow(private val flow: Flow<Response>) : Flow<CommentPayload> {
    override suspend fun collect(collector: FlowCollector<CommentPayload>) {
        flow.collect(AddRichComment2Collector(collector))
    }
}
