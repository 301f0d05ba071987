package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBean

// Passes every upstream value through Story3StringCollector to the downstream collector.
class MappedFlowM(private val upstream: Flow<StoryBean>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Upstream is collected directly, so each collect call restarts upstream; the wrapper adds
        // no buffering or sharing.
        upstream.collect(Story3StringCollector(collector))
    }
}
