package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper for getChats that collects the source through ResponseDataCollector.
 */
class ChatsFlow<T>(
    @JvmField val source: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Source values pass through ResponseDataCollector, which wraps the caller's collector.
        source.collect(ResponseDataCollector(collector))
    }
}
