/*
 * Passes each QQ-unbind response through ResponseParser.parseResult, then emits one Unit
 * downstream.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 解绑QQ转换器
 */
class UnbindQqResultCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 解析返回值
        ResponseParser.parseResult(value, Unit::class.java)

        // Reached only once parseResult returns; its parsed value is dropped.
        collector.emit(Unit)
    }
}
