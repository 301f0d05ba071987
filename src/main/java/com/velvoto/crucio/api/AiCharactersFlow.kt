package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every upstream value is handed to DataResponseCollector4, which decides what reaches the
 * collector.
 */
class AiCharactersFlow(private val source: Flow<Unit>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DataResponseCollector4(collector))
    }
}
