package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each upstream value through ChatCountCollector on its way to the downstream collector.
 */
class MappedFlow3(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ChatCountCollector(collector))
    }
}
