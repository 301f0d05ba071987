/*
 * Adapts a flow of HTTP responses into a flow of Unit signals by wrapping the downstream collector
 * on each collection.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ViewerStreamRemovedFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ViewerStreamRemovedFlowCollector(collector))
    }
}
