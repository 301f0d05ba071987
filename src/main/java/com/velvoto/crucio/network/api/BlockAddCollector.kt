/*
 * Parses each incoming HTTP response into an ApiResult with a Unit payload and emits it to the
 * wrapped collector, for BlockAddFlow.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

class BlockAddCollector(private val collector: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parseApiResponse(value, Unit::class.java))
    }
}
