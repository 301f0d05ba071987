/*
 * Exposes a flow of HTTP responses as a flow of strings, running each response through
 * TtsTokenCollector into the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiChatTtsTokenFlow(
    val source: Flow<Response>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(TtsTokenCollector(collector))
    }
}
