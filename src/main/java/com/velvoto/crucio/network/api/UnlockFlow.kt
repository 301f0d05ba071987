/*
 * Maps each upstream HTTP response to a Unit signal, handing the per-response work to
 * UnlockFlowCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UnlockFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(UnlockFlowCollector(collector))
    }
}
