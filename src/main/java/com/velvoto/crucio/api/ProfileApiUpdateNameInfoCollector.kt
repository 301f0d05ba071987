/*
 * Bridges a raw HTTP response flow to a name-tip bean flow. Each response is parsed and its data
 * is forwarded to the wrapped collector.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.ProfileEditNameTipBean

class ProfileApiUpdateNameInfoCollector(private val collector: FlowCollector<ProfileEditNameTipBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 解析响应（票据过期、编码、code/msg/data），失败时抛出 ApiResponseException
        val result = ApiDefaults.parseResponse<ProfileEditNameTipBean>(value)

        // A response that parses but has no data counts as a failure. The server code and message
        // are thrown rather than emitting null.
        result.data?.let { data ->
            collector.emit(data)
        } ?: run {
            throw ApiResponseException.emptyDataException(result.code, result.message)
        }
    }
}
