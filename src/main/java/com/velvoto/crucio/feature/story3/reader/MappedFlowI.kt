package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3ReadingState

// Passes every upstream value through ReaderFlagMapper to the downstream collector.
class MappedFlowI(private val upstream: Flow<Story3ReadingState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream is collected directly, so each collect call restarts upstream; the wrapper adds
        // no buffering or sharing.
        upstream.collect(ReaderFlagMapper(collector))
    }
}
