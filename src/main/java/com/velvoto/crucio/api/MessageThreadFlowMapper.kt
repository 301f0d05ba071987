/*
 * Exposes a Flow of OkHttp Responses as a Flow of MessageLoop2Response, and each collect call runs
 * the source through a new ApiDataCollector2 around the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MessageLoop2Response

class MessageThreadFlowMapper(
    private val source: Flow<Response>
) : Flow<MessageLoop2Response> {
    override suspend fun collect(collector: FlowCollector<MessageLoop2Response>) {
        source.collect(ApiDataCollector2(collector))
    }
}
