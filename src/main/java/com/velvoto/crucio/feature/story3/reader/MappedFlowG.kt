package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3BasisModel
import unnamed.Story3SegmentExtras

// Passes every upstream value through ReaderItemMapper to the downstream collector.
class MappedFlowG(private val upstream: Flow<Story3SegmentExtras?>) : Flow<Story3BasisModel?> {
    override suspend fun collect(collector: FlowCollector<Story3BasisModel?>) {
        // Upstream is collected directly, so each collect call restarts upstream; the wrapper adds
        // no buffering or sharing.
        upstream.collect(ReaderItemMapper(collector))
    }
}
