package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeFlow2(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream item passes through CollectionSubscribeCollector before reaching the
        // collector.
        upstream.collect(CollectionSubscribeCollector(collector))
    }
}
