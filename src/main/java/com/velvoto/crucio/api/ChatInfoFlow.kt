/*
 * Turns a flow of HTTP responses into AiChatInfo values by passing each response through a
 * ChatInfoCollector on collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatInfo
import okhttp3.Response

class ChatInfoFlow(private val source: Flow<Response>) : Flow<AiChatInfo> {
    override suspend fun collect(collector: FlowCollector<AiChatInfo>) {
        source.collect(ChatInfoCollector(collector))
    }
}
