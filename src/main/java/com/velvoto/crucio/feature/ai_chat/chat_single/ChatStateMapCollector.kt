/*
 * Emits true downstream only when the character is non-null and hasPortraitSketch() returns true;
 * a null character gives false.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiCharacterBean

class ChatStateMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<AiCharacterBean?> {
    override suspend fun emit(value: AiCharacterBean?) {
        downstream.emit(value?.hasPortraitSketch() == true)
    }
}
