/*
 * Turns each HTTP response into an ApiResult with a Void payload. Unlike the Unit-emitting
 * collectors, it forwards the parsed result downstream as ResponseParser.parseApiResponse returns
 * it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

class DressUpCollector(private val collector: FlowCollector<ApiResult<Void>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseApiResponse(value, Void::class.java)
        collector.emit(result)
    }
}
