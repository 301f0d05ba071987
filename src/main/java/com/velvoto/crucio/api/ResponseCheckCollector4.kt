/*
 * Checks each upstream OkHttp Response in two stages, reading its data and then checking its code,
 * and emits Unit downstream only if neither stage throws. Any failure in either stage is passed
 * through handleException and the result is rethrown.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import okhttp3.Response
import unnamed.JsonHolder

internal class ResponseCheckCollector4(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // 获取 Response 的 body 直接解析成 JSON ，根据 code 判断接口请求是否正常
        val body = runCatching {
            value.checkTicketExpireException()
            value.getResponseData()
        }.getOrElse { throwable ->
            throw throwable.handleException()
        }

        runCatching {
            // The lambda builds a failure-code exception from the body's code and message; content
            // is the JSON element re-encoded as a string, or null when no element is given.
            body.checkResponseCodeWithContinue { jsonElement ->
                val content = jsonElement?.let {
                    JsonHolder.json.encodeToString(it)
                }
                ApiResponseException.createFailureCodeException(body.code, body.message, content)
            }
        }.getOrElse { throwable ->
            throw throwable.handleException()
        }

        downstream.emit(Unit)
    }
}
