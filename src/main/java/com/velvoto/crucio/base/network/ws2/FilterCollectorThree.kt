/*
 * Passes downstream only values that are WsEvent.ChatEvent and drops every other value, including
 * null.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.FlowCollector

class FilterCollectorThree(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is WsEvent.ChatEvent) {
            downstream.emit(value)
        }
    }
}
