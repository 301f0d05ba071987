package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiChatPage2Response

/**
 * Flow wrapper for getChats that collects the source through ResponseDataCollector.
 */
class ChatsFlow(
    @JvmField val source: Flow<Response>
) : Flow<AiChatPage2Response> {
    override suspend fun collect(collector: FlowCollector<AiChatPage2Response>) {
        // Source values pass through ResponseDataCollector, which wraps the caller's collector.
        source.collect(ResponseDataCollector(collector))
    }
}
