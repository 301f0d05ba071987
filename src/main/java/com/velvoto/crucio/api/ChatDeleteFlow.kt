/*
 * Adapts a flow of raw HTTP responses into a Unit flow by passing each response through an
 * ApiResponseParsingCollector when collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Mapped response flow of AiChatApi.chatDelete.
 */
class ChatDeleteFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        val w = ApiResponseParsingCollector(collector)
        source.collect(w)
    }
}
