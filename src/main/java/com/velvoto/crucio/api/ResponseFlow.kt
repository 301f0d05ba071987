/*
 * Wraps each collector in a ResponseDataCollector and collects the source through it, so every
 * collect re-runs the source.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiChatPage2Response

internal class ResponseFlow(
    private val source: Flow<Response>
) : Flow<AiChatPage2Response> {
    override suspend fun collect(collector: FlowCollector<AiChatPage2Response>) {
        source.collect(ResponseDataCollector(collector))
    }
}
