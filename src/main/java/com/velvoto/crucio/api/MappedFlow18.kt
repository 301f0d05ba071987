/*
 * Wraps the caller's collector in ResponseParsingCollector5 and collects the response source
 * through it, so every Response is handled there before reaching downstream.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

// verificationBefore 响应的映射流
class MappedFlow18(@JvmField val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // 收集上游数据并转换
        val mappingCollector = ResponseParsingCollector5(collector)
        source.collect(mappingCollector)
    }
}
