package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ApiResponseFlow2<T : Any>(private val source: Flow<T>) : Flow<T> {
    override suspend fun collect(downstream: FlowCollector<T>) {
        // Every upstream value passes through ResponseUnitCollector4 before reaching the
        // downstream collector.
        source.collect(ResponseUnitCollector4(downstream))
    }
}
