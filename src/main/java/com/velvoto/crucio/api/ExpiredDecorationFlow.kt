package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DecorationItemPageResponse

/**
 * 到期装饰响应SourceFlow
 */
class ExpiredDecorationFlow(private val source: Flow<Response>) : Flow<DecorationItemPageResponse> {

    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse>) {
        // Every upstream value passes through SelfDecorationResponseCollector before it reaches the
        // caller's collector.
        source.collect(SelfDecorationResponseCollector(collector))
    }
}
