/*
 * Parses each HTTP response with parseApiResponse into an ApiResult<Unit>, not the plain parse
 * used by the other collectors, and emits it downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

class UnlockedStoryFlowCollector(private val downstream: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseApiResponse(value, Unit::class.java)
        downstream.emit(result)
    }
}
