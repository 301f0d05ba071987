/*
 * Turns a Flow<AiCharacter> into a stream of comment counts; its input type matches the output of
 * AiChatDetailViewModelMap2, so the two can be chained.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter

class AiChatDetailViewModelMap3(
    private val flow: Flow<AiCharacter>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(AiChatDetailViewModelMap3Collector(collector))
    }
}
