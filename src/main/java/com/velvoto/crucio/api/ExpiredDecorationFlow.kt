package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 到期装饰响应SourceFlow
 */
class ExpiredDecorationFlow<T>(private val source: Flow<T>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Every upstream value passes through ExpiredDecorationsCollector before it reaches the
        // caller's collector.
        source.collect(ExpiredDecorationsCollector(collector))
    }
}
