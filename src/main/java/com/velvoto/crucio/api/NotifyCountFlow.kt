package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class NotifyCountFlow(val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream value goes through ResponseDataCollector16 before reaching the collector.
        upstream.collect(ResponseDataCollector16(collector))
    }
}
