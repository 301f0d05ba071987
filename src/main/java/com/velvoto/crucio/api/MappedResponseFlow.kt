/*
 * Turns a flow of HTTP responses into an AiChatPage2Response flow; each collect wraps the
 * downstream collector in ResponseDataCollector and collects the upstream through it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedResponseFlow(val flow: Flow<Response>) : Flow<unnamed.AiChatPage2Response> {
    override suspend fun collect(collector: FlowCollector<unnamed.AiChatPage2Response>) {
        flow.collect(ResponseDataCollector(collector))
    }
}
