/*
 * Wraps a response flow so each collection passes every upstream response through a
 * ResponseMappingCollector2 around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedResponseFlow2(
    @JvmField val upstream: Flow<Response>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResponseMappingCollector2(collector))
    }
}
