/*
 * An Int flow over a character flow: collecting it collects the source through a
 * ChatCountCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter

class MappedFlow3(private val flow: Flow<AiCharacter>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(ChatCountCollector(collector))
    }
}
