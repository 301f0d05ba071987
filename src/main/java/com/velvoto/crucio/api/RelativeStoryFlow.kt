package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RelativeStoryResponse

/**
 * Each upstream value is passed to ResponseBodyCollector, which decodes the RelativeStoryResponse
 * that reaches the collector.
 */
class RelativeStoryFlow(private val upstream: Flow<*>) : Flow<RelativeStoryResponse> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<RelativeStoryResponse>) {
        // ResponseBodyCollector emits only decoded RelativeStoryResponse values.
        upstream.collect(ResponseBodyCollector(collector as FlowCollector<Any?>))
    }
}
