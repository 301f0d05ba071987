/*
 * Wraps a flow so each collect call collects the source afresh, feeding it through a
 * DraftSketchStylesCollector wrapped around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DraftSketchStylesFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DraftSketchStylesCollector(collector))
    }
}
