package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectionOfflineFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream item passes through UnitResponseCollector12 before reaching the caller's
        // collector.
        upstream.collect(
            UnitResponseCollector12(collector)
        )
    }
}
