/*
 * Wraps a flow of HTTP responses so that collecting it routes every response through
 * ResponseDataCollector2, which writes to the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import okhttp3.Response
import unnamed.ApiResponse

/**
 * @see MessageApi.sendMessage
 */
class MappedFlow4(private val source: Flow<Response>) : Flow<ApiResponse<JsonObject?>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<JsonObject?>>) {
        source.collect(ResponseCollector2(collector as FlowCollector<Any?>))
    }
}
