package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3SegmentExtras

// Passes every upstream value through Story3HasPagesCollector to the downstream collector.
class MappedFlowJ(private val upstream: Flow<Story3SegmentExtras?>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each collect builds a fresh collector, so no state carries over between separate
        // collections.
        upstream.collect(Story3HasPagesCollector(collector))
    }
}
