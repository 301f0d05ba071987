/*
 * Adapts a flow of OkHttp responses by wrapping each collector in ResponseDecoder3 before
 * collecting the upstream.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ApiMappedFlow2(
    val upstream: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResponseDecoder3(collector))
    }
}
