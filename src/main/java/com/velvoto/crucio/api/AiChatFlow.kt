package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Every value from upstream is routed through AiChatResponseCollector before it reaches the
 * collector.
 */
class AiChatFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AiChatResponseCollector(collector))
    }
}
