package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps each upstream value with ApiResponseFlowCollector before it reaches the collector; nothing
 * is emitted until collect is called.
 */
class BlackListMapFlow(
    val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return upstream.collect(ApiResponseFlowCollector(collector))
    }
}
