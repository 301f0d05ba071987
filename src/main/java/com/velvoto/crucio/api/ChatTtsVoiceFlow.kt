package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatTtsVoiceFlow(val source: Flow<Any?>) : Flow<Any?> {
    /**
     * Each source value is passed through ChatVoiceResponseCollector before reaching the caller.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ChatVoiceResponseCollector(collector))
    }
}
