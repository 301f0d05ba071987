package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs every source value through ResponseDataCollector15 before it reaches the caller's
 * collector.
 */
class MappedFlow11<T>(private val source: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ResponseDataCollector15(collector))
    }
}
