package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ChatTtsVoiceFlow(val source: Flow<Response>) : Flow<Any?> {
    /**
     * Each source value is passed through ChatVoiceResponseCollector before reaching the caller.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ChatVoiceResponseCollector(collector))
    }
}
