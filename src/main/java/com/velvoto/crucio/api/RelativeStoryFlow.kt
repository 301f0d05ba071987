package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream value is passed to RelativeStoryResponseCollector, which decides what reaches the
 * collector.
 */
class RelativeStoryFlow(private val upstream: Flow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RelativeStoryResponseCollector(collector))
    }
}
