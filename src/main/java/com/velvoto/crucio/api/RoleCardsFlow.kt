package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RoleCardsFlow<T : Any>(private val source: Flow<T>) : Flow<T> {
    override suspend fun collect(downstream: FlowCollector<T>) {
        // Every upstream value passes through ResponseDataCollector8 before reaching the
        // downstream collector.
        source.collect(ResponseDataCollector8(downstream))
    }
}
