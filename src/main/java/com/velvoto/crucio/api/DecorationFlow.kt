package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the source so each collected value passes through DecorationResultCollector first.
 */
class DecorationFlow(val source: Flow<Any?>): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DecorationResultCollector(collector))
    }
}
