/*
 * Parses each normal use-card response with ResponseParser.parseResult, discarding the parsed
 * value, and forwards one Unit downstream.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 解析返回值的转换器
 */
class UseCardNormalResultCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 解析返回值，结果类型为Unit
        ResponseParser.parseResult(value, Unit::class.java)

        // Only reached if parsing returns.
        collector.emit(Unit)
    }
}
