/*
 * Exposes a UgcWritingDetailState flow as a flow of lists, and WriterListFlowCollector decides
 * what is emitted.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcWritingDetailState

/**
 * Passes each value of [source] through [WriterListFlowCollector].
 */
class WriterListFlow(private val source: Flow<UgcWritingDetailState>) : Flow<List<*>> {
    /**
     * The flow is cold, so every collect starts a fresh collection of source.
     */
    override suspend fun collect(collector: FlowCollector<List<*>>) {
        source.collect(WriterListFlowCollector(collector))
    }
}
