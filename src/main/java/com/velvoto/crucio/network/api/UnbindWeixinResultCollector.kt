/*
 * Runs each WeChat-unbind response through ResponseParser.parseResult and signals completion with
 * a single Unit.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 解绑微信转换器
 */
class UnbindWeixinResultCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 解析返回值
        ResponseParser.parseResult(value, Unit::class.java)

        // Emitted only after parseResult returns; the parsed value is discarded.
        collector.emit(Unit)
    }
}
