/*
 * Turns each upstream HTTP response into an ApiResult<Unit> through the shared parser and forwards
 * it downstream, one result per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser
import unnamed.ApiResult

class HostStreamBanedMapCollector(private val collector: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ApiResponseParser.parseApiResponse(value, Unit::class.java)
        collector.emit(data)
    }
}
