package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3SegmentExtras

// Passes every upstream value through Story3ListCollector to the downstream collector.
class MappedFlowL(private val upstream: Flow<Story3SegmentExtras?>) : Flow<List<*>> {
    override suspend fun collect(collector: FlowCollector<List<*>>) {
        // Each collect builds a fresh collector, so no state carries over between separate
        // collections.
        upstream.collect(Story3ListCollector(collector))
    }
}
