/*
 * Filters a WsEvent stream down to AI story events and re-emits them downstream in the order they
 * arrive.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.FlowCollector

class ThirdEventFilterCollector(val downstream: FlowCollector<WsEvent.AiStoryEvent>) : FlowCollector<WsEvent> {
    override suspend fun emit(value: WsEvent) {
        when (value) {
            is WsEvent.AiStoryEvent -> downstream.emit(value)
            else -> {}
        }
    }
}
