package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection routes source values through UgcStory2Collector before they reach the collector.
 */
class UgcStory2Flow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(UgcStory2Collector(collector))
    }
}
