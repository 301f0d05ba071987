/*
 * Maps each raw HTTP response from the source flow to a CardsResponse for downstream collectors,
 * following the same path as the card types flow. A non-empty X-Crucio-Ticket-Expire header fails
 * first; otherwise the body is decoded as X-Crucio-Codec selects, parsed by
 * ApiResponse.fromString, and its data emitted. A null data field raises
 * ApiResponseException.byResult with the response's code and message.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.CardsResponse
import unnamed.toText

class CardsFlow(private val source: Flow<Response>) : Flow<CardsResponse> {
    override suspend fun collect(collector: FlowCollector<CardsResponse>) {
        source.collect { response ->
            // 检查ticket是否过期
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                // Checked before the body is read, so no decoding happens for an expired ticket.
                throw ApiResponseException.ticketExpired()
            }
            // 解析API响应
            val responseBody = response.body
            val apiResponse = try {
                // 根据 X-Crucio-Codec 解码响应体：0 原文，1 解密，2 Base64 后解密
                val bodyString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> responseBody.string()
                    1 -> T.d(responseBody.bytes()).toText()
                    2 -> T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)).toText()
                    else -> ""
                }
                unnamed.ApiResponse.fromString<CardsResponse>(bodyString)
            } catch (e: ApiResponseException) {
                // 预期的错误
                throw e
            } catch (e: SocketTimeoutException) {
                // Timeouts while reading the body map to timeout; ApiResponseException is caught
                // first so it is never rewrapped as unknown.
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                // 其他未预期的异常，如协议序列化
                throw ApiResponseException.unknown(e)
            }
            // 将API响应转换为数据，并传递给下一个Flow
            collector.emit(apiResponse.data ?: throw ApiResponseException.byResult(apiResponse.code, apiResponse.message))
        }
    }

}
