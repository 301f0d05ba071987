/*
 * Exposes an upstream response flow as an untyped flow, passing every response through
 * ResponseDecodingCollector for each collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MessageFlow(val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResponseDecodingCollector(collector))
    }
}
