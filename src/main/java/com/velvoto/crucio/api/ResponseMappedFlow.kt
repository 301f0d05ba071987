/*
 * Wraps an upstream flow of responses so that each collection passes them through a
 * ResponseCheckCollector2 built around the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResponseMappedFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResponseCheckCollector2(collector))
    }
}
