package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseFlowMapper(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A new ApiResponseCollector2 wraps the collector on every collect call.
        source.collect(ApiResponseCollector2(collector))
    }
}
