/*
 * Maps an upstream flow by handing each value to a HighlightsResponseCollector that wraps the
 * downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HighlightMappingFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(HighlightsResponseCollector(collector))
    }
}
