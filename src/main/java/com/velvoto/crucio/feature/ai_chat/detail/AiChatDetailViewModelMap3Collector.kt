/*
 * Emits the commentCount of each incoming AiCharacter, without filtering out repeated counts.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter

class AiChatDetailViewModelMap3Collector(
    private val collector: FlowCollector<Int>
) : FlowCollector<AiCharacter> {

    override suspend fun emit(value: AiCharacter) {
        collector.emit(value.commentCount)
    }
}
