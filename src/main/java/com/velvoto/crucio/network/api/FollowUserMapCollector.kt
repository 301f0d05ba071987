/*
 * Converts each HTTP response into an ApiResult with no payload through the response parser, then
 * forwards it to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

/**
 * 关注操作响应对象转换
 */
class FollowUserMapCollector(private val collector: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseApiResponse(value, Unit::class.java)
        collector.emit(result)
    }
}
