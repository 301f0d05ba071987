package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseMappedFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream item is checked by the wrapping collector before reaching the given
        // collector.
        upstream.collect(ResponseCheckCollector2(collector))
    }
}
