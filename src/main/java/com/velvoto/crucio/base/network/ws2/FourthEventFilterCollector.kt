/*
 * Narrows a WsEvent stream to new message-thread messages, handing each one to the downstream
 * collector.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.FlowCollector

class FourthEventFilterCollector(val downstream: FlowCollector<WsEvent.MessageThreadEvent.NewMessage>) : FlowCollector<WsEvent> {
    override suspend fun emit(value: WsEvent) {
        // Any other event falls into the empty branch and is discarded.
        when (value) {
            is WsEvent.MessageThreadEvent.NewMessage -> downstream.emit(value)
            else -> {}
        }
    }
}
