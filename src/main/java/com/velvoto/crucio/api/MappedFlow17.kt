package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow17(val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream Response is passed through UnlockResponseCollector2, which decides what
        // reaches the downstream collector.
        source.collect(UnlockResponseCollector2(collector))
    }
}
