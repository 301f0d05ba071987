/*
 * Narrows a mixed stream to its WebSocketEventB values, dropping all other values without error
 * and keeping upstream order.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredWebSocketEventB(private val flow: Flow<Any>) : Flow<WsChannelEvent.WebSocketEventB> {
    override suspend fun collect(collector: FlowCollector<WsChannelEvent.WebSocketEventB>) {
        // Each collect call starts a fresh collection of the wrapped flow.
        flow.collect { value ->
            if (value is WsChannelEvent.WebSocketEventB) {
                collector.emit(value)
            }
        }
    }
}
