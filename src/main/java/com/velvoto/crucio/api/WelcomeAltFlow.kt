package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect re-collects source, routing every value through a WelcomeFlowCollector before it
 * reaches the caller.
 */
class WelcomeFlow(val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(WelcomeFlowCollector(collector))
    }
}
