/*
 * Passes only AI character events from a WsEvent stream on to a narrower collector; all other
 * events are dropped.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.FlowCollector

class FirstEventFilterCollector(val downstream: FlowCollector<WsEvent.AiCharacterEvent>) : FlowCollector<WsEvent> {
    override suspend fun emit(value: WsEvent) {
        if (value is WsEvent.AiCharacterEvent) {
            downstream.emit(value)
        }
    }
}
