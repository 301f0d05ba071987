package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatInfo2Response
import okhttp3.Response

/**
 * Wraps the source so every emitted value passes through ChatInfoListCollector first.
 */
class ChatInfoListFlow(private val source: Flow<Response>) : Flow<AiChatInfo2Response> {
    override suspend fun collect(collector: FlowCollector<AiChatInfo2Response>) {
        source.collect(ChatInfoListCollector(collector))
    }
}
