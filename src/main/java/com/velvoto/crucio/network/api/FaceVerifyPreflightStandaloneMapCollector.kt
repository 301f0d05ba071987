/*
 * Parses each response body as JSON and emits its certify_id to the wrapped collector, doing the
 * same conversion as the by-card collector.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

/**
 * 认证请求对象转换
 */
class FaceVerifyPreflightStandaloneMapCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val jsonObject = JSON.parseObject(ResponseParser.parse(value, String::class.java))
        // requireNotNull throws IllegalArgumentException when certify_id is absent or null, so no
        // value reaches downstream.
        val certifyId = requireNotNull(jsonObject.getString("certify_id"))

        collector.emit(certifyId)
    }
}
