package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SubscribeFlow2(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream item passes through CollectionSubscribeCollector before reaching the
        // collector.
        upstream.collect(CollectionSubscribeCollector(collector))
    }
}
