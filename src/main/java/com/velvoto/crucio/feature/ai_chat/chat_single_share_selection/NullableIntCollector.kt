package com.velvoto.crucio.feature.ai_chat.chat_single_share_selection

import kotlinx.coroutines.flow.FlowCollector

// Passes values on, replacing null with the default value 0xFF0D111B
class NullableIntCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // A null from upstream becomes this fixed colour, so collectors always receive an Int.
        downstream.emit(value ?: 0xFF0D111B.toInt())
    }
}
