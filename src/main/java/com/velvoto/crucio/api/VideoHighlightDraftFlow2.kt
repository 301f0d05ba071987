/*
 * Wraps a source flow so each value passes through DraftFlowCollector before reaching the caller's
 * collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoHighlightDraftFlow(val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DraftFlowCollector(collector))
    }
}
