/*
 * Yields only the WebSocketEventF items of the wrapped flow, ignoring all other values and
 * preserving their order.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredWebSocketEventF(private val flow: Flow<Any>) : Flow<WsChannelEvent.WebSocketEventF> {
    override suspend fun collect(collector: FlowCollector<WsChannelEvent.WebSocketEventF>) {
        flow.collect { value ->
            if (value is WsChannelEvent.WebSocketEventF) {
                // An exception thrown by the downstream collector propagates out here and ends the
                // upstream collection.
                collector.emit(value)
            }
        }
    }
}
