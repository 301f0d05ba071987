package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MessageThreadFlowMapper<T>(
    private val source: Flow<Response>
) : Flow<T> {
    /**
     * Each collect re-collects the source through ApiDataCollector2 around the given collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ApiDataCollector2(collector))
    }
}
