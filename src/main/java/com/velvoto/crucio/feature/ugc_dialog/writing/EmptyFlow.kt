package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value of [source] through [EmptyFlowCollector].
 */
class EmptyFlow(private val source: Flow<Transaction>) : Flow<Transaction> {
    override suspend fun collect(collector: FlowCollector<Transaction>) {
        // Each collect wraps the downstream collector anew, so no collector state is shared
        // between collections.
        source.collect(EmptyFlowCollector(collector))
    }
}
