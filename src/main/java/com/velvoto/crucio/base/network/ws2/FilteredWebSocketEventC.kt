/*
 * Passes on only the WebSocketEventC values of a mixed stream, in arrival order, and skips every
 * other value.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredWebSocketEventC(private val flow: Flow<Any>) : Flow<WsChannelEvent.WebSocketEventC> {
    override suspend fun collect(collector: FlowCollector<WsChannelEvent.WebSocketEventC>) {
        flow.collect { value ->
            if (value is WsChannelEvent.WebSocketEventC) {
                // The upstream waits here until the downstream collector has handled this event.
                collector.emit(value)
            }
        }
    }
}
