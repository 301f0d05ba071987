package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3SegmentExtras

// Passes every upstream value through Story3FlagCollector to the downstream collector.
class MappedFlowK(private val upstream: Flow<Story3SegmentExtras?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream is collected directly, so each collect call restarts upstream; the wrapper adds
        // no buffering or sharing.
        upstream.collect(Story3FlagCollector(collector))
    }
}
