package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 评论点赞
 */
class ToggleLikeCommentMapFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    /**
     * Each collect wraps the caller in an ObjectResponseCollector for every upstream response.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ObjectResponseCollector(collector))
    }
}
