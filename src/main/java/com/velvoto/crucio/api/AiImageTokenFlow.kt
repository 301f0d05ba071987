package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes every value of source through ResponseTokenCollector before it reaches the collector.
 */
class AiImageTokenFlow<T>(@JvmField val source: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ResponseTokenCollector(collector))
    }
}
