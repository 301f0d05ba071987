/*
 * Forwards each number downstream as a Boolean that is true when toInt() is nonzero, so 0.7 gives
 * false.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_profile

import kotlinx.coroutines.flow.FlowCollector

class NumberToBooleanCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        downstream.emit(value.toInt() != 0)
    }
}
