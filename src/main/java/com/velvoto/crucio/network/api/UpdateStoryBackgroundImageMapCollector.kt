/*
 * Adapts a collector of ApiResult<Unit> to accept raw responses, parsing each with
 * parseApiResponse and emitting the resulting ApiResult downstream unchanged.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

class UpdateStoryBackgroundImageMapCollector(private val collector: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ResponseParser.parseApiResponse(value, Unit::class.java)
        collector.emit(data)
    }
}
