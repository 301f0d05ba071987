package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes every value of the source flow through ChatFlagCollector.
class ChatFlagMappedFlow(private val source: Flow<Any?>) : Flow<Any?> {
    /**
     * Each collection wraps the downstream collector anew, so collectors never share state between
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ChatFlagCollector(collector))
    }
}
