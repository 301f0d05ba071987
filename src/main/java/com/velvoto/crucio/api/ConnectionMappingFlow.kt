/*
 * Exposes a Response flow as an Any? flow by collecting upstream through a WebSocketUrlCollector
 * that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ConnectionMappingFlow(
    private val upstream: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(WebSocketUrlCollector(collector))
    }
}
