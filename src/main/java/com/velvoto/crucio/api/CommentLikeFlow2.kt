package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 把上游的每个元素交给 CommentLikeResponseCollector 处理后再发给下游。
 */
class CommentLikeFlow2(private val source: Flow<Response>, private val like: Boolean) : Flow<Any?> {
    /**
     * The like flag is passed unchanged to each collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(CommentLikeResponseCollector(collector, like))
    }
}
