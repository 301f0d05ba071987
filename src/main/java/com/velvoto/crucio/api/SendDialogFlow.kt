package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every element of source passes through SendDialogWithAiCollector before reaching the given
 * collector.
 */
class SendDialogFlow(private val source: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SendDialogWithAiCollector(collector))
    }
}
