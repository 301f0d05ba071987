package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseFlow<T>(
    private val source: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Each upstream item goes through the response collector, so only decoded data reaches the
        // caller.
        source.collect(ResponseDataCollector(collector))
    }
}
