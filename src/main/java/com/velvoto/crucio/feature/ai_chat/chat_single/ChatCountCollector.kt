/*
 * Maps each incoming character to its commentCount and emits that number to the wrapped collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter

class ChatCountCollector(
    val downstream: FlowCollector<Int>
) : FlowCollector<AiCharacter> {
    override suspend fun emit(value: AiCharacter) {
        downstream.emit(value.commentCount)
    }
}
