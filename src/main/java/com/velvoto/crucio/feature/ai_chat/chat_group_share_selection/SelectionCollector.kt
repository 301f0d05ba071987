package com.velvoto.crucio.feature.ai_chat.chat_group_share_selection

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a nullable Int flow to a non-null downstream, so a null emission is never passed on.
 */
class SelectionCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Null values fall back to a fixed default
        downstream.emit(value ?: -15920869)
    }
}
