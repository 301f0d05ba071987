/*
 * Narrows a stream of any values to those of type WebSocketEventE, skipping non-matching values
 * without error.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredWebSocketEventE(private val flow: Flow<Any>) : Flow<WsChannelEvent.WebSocketEventE> {
    override suspend fun collect(collector: FlowCollector<WsChannelEvent.WebSocketEventE>) {
        flow.collect { value ->
            if (value is WsChannelEvent.WebSocketEventE) {
                collector.emit(value)
            }
        }
    }
}
