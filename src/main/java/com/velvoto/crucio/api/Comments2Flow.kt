package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import feed3.CommentList

/**
 * * Header
 *  - X-Crucio-Codec: Body 的编码类型
 *  - X-Crucio-Ticket-Expire: 非空则视为 Ticket 过期
 * * Body
 *  - 将上游的 [Response] 转换为 [CommentList]
 */
class Comments2Flow(private val flow: Flow<Response>) : Flow<CommentList> {
    /**
     * A fresh collector wraps each collection, so every upstream Response yields one CommentList
     * or throws.
     */
    override suspend fun collect(collector: FlowCollector<CommentList>) {
        flow.collect(Comments2FlowCollector(collector))
    }
}
