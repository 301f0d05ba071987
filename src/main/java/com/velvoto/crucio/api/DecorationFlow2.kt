package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the source flow so every value passes through DecorationResponseCollector2 before reaching
 * the collector.
 */
class DecorationFlow2(val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            DecorationResponseCollector2(
                collector = collector
            )
        )
    }
}
