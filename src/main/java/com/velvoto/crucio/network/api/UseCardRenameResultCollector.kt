/*
 * Converts each rename use-card response into an ApiResult<Unit> via
 * ResponseParser.parseApiResponse and passes it downstream.
 */
package com.velvoto.crucio.network.api

import unnamed.ApiResult
import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 解析返回值的转换器
 */
class UseCardRenameResultCollector(private val collector: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 解析返回值，结果类型为Unit
        val apiResult = ResponseParser.parseApiResponse(value, Unit::class.java)

        // Unlike the Unit collectors, the parsed result itself is forwarded.
        collector.emit(apiResult)
    }
}
