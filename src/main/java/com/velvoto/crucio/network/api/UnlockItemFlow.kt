/*
 * Exposes a flow of HTTP responses as a Unit flow; the upstream runs only when this flow is
 * collected.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UnlockItemFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each upstream response is handed to an UnlockItemCollector that wraps the downstream
        // collector.
        flow.collect(UnlockItemCollector(collector))
    }
}
