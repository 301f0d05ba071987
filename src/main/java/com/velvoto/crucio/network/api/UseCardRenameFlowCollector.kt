/*
 * Parses each HTTP response into an ApiResult<Unit> and forwards it, so downstream gets the parsed
 * result rather than a bare Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

class UseCardRenameFlowCollector(private val collector: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val apiResult = ResponseParser.parseApiResponse(value, Unit::class.java)
        collector.emit(apiResult)
    }
}
