/*
 * Passes downstream only values that are WsEvent.StoryEvent and drops every other value, including
 * null.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.flow.FlowCollector

class FilterCollectorFour(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is WsEvent.StoryEvent) {
            downstream.emit(value)
        }
    }
}
