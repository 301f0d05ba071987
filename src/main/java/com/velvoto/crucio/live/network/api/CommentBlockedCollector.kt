/*
 * Adapts a collector of ApiResult so it accepts raw HTTP responses, parsing each one into an
 * ApiResult<Unit> and forwarding it.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import unnamed.ApiResult
import okhttp3.Response

class CommentBlockedCollector(private val collector: FlowCollector<ApiResult<Unit>>) :
    FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val result = ApiResponseParser.parseApiResponse(value, Unit::class.java)
        collector.emit(result)
    }
}
