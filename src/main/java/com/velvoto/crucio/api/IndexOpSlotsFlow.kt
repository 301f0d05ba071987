/*
 * Turns a flow of HTTP responses into a flow of HomeOpSlotResponse. Each response goes through
 * ApiDefaults.parseResponse, and its data is emitted to the caller.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiDefaults
import unnamed.HomeOpSlotResponse

import okhttp3.Response

class IndexOpSlotsFlow(
    private val source: Flow<Response>
) : Flow<HomeOpSlotResponse> {
    override suspend fun collect(collector: FlowCollector<HomeOpSlotResponse>) {
        val f = this.source
        // Each collect decodes the responses anew for its own caller.
        f.collect { response ->
            val result = ApiDefaults.parseResponse<HomeOpSlotResponse>(response)
            // Null data ends collection with an exception built from the response's code and
            // message.
            collector.emit(result.data ?: throw ApiResponseException.apiResponseNullException(result.code, result.message))
        }
    }
}
