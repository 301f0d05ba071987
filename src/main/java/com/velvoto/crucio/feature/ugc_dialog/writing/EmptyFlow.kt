/*
 * Exposes a UgcWritingDetailState flow as a Boolean flow, and EmptyFlowCollector decides what is
 * emitted.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcWritingDetailState

/**
 * Passes each value of [source] through [EmptyFlowCollector].
 */
class EmptyFlow(private val source: Flow<UgcWritingDetailState>) : Flow<Boolean> {
    /**
     * The flow is cold, so every collect starts a fresh collection of source.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EmptyFlowCollector(collector))
    }
}
