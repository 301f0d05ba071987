/*
 * Exposes a response flow as a flow of values, collecting it through an UnlikeCollector around the
 * caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 取消点赞数据流
 */
class UnlikeFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(UnlikeCollector(collector))
    }
}
