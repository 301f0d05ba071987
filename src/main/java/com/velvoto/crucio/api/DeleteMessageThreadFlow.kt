package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteMessageThreadFlow<T>(private val source: Flow<T>): Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Each upstream value passes through ResponseCheckCollector7 before reaching the given
        // collector.
        source.collect(ResponseCheckCollector7(collector))
    }
}
