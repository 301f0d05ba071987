/*
 * Converts each HTTP response into an ApiResult whose payload type is Unit and emits it, so only
 * the result wrapper, with no data body, reaches downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

class RemarksCollector(private val collector: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseApiResponse(value, Unit::class.java)
        collector.emit(result)
    }
}
