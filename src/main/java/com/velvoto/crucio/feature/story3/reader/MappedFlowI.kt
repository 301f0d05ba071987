package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes every upstream value through ReaderFlagMapper to the downstream collector.
class MappedFlowI(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Upstream is collected directly, so each collect call restarts upstream; the wrapper adds
        // no buffering or sharing.
        upstream.collect(ReaderFlagMapper(collector))
    }
}
