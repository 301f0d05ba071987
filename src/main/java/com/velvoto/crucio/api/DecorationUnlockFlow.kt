/*
 * Adapts a response flow into a Unit flow; each collection runs upstream through an
 * UnlockItemResponseCollector that feeds the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DecorationUnlockFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(UnlockItemResponseCollector(collector))
    }
}
