package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes every upstream value through ReaderChildItemMapper to the downstream collector.
class MappedFlowH(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect builds a fresh mapper, so no mapper state carries over between separate
        // collections.
        upstream.collect(ReaderChildItemMapper(collector))
    }
}
