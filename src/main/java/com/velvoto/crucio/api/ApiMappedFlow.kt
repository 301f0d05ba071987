package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ApiMappedFlow<T>(private val source: Flow<T?>) : Flow<T?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T?>) {
        // Both casts are unchecked. A wrong element type fails only when values are used
        // downstream.
        val downstream = TopListCollector<T>(collector as FlowCollector<List<Any?>?>) as FlowCollector<T?>
        source.collect(downstream)
    }
}
