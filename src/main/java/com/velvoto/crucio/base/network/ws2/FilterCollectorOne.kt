/*
 * Passes downstream only values that are WsEvent.AiImageEvent and drops every other value,
 * including null.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.FlowCollector

class FilterCollectorOne(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is WsEvent.AiImageEvent) {
            downstream.emit(value)
        }
    }
}
