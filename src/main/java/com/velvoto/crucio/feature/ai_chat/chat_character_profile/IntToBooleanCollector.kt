/*
 * Maps each Int to a Boolean for the upstream collector: zero gives false, any other value gives
 * true.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile

import kotlinx.coroutines.flow.FlowCollector

/**
 * Int 字段转 Boolean 的收集器
 */
class IntToBooleanCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        upstream.emit(value != 0)
    }
}
