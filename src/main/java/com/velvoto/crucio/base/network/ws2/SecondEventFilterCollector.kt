/*
 * Lets through only AI skin events, emitting each one to the downstream collector and dropping all
 * others.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.FlowCollector

class SecondEventFilterCollector(val downstream: FlowCollector<WsEvent.AiSkinEvent>) : FlowCollector<WsEvent> {
    override suspend fun emit(value: WsEvent) {
        when (value) {
            is WsEvent.AiSkinEvent -> downstream.emit(value)
            else -> {}
        }
    }
}
