/*
 * Adapts a flow of responses into a Unit flow by sending each response through
 * UnlockResponseCollector, which wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow17(val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UnlockResponseCollector(collector))
    }
}
