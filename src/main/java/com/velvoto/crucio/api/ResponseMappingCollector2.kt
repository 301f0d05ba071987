/*
 * Casts each upstream value to Response, parses it with AiApi.parseResponse and emits the result;
 * a non-Response value fails the cast.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

// 将 recreateImage 的 Response 解析后发射给下游
class ResponseMappingCollector2(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // 解析并发射响应
        val response = value as Response
        val result = AiApi.parseResponse(response)
        downstream.emit(result)
    }
}
