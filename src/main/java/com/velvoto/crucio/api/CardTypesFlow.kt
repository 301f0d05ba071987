/*
 * Converts each raw HTTP response from the source flow into a CardTypesResponse for downstream
 * collectors. For each response it first rejects a non-empty X-Crucio-Ticket-Expire header, then
 * decodes the body according to X-Crucio-Codec and parses it with ApiResponse.fromString. The
 * parsed data is emitted, or a null data field becomes ApiResponseException.byResult with the
 * response's code and message.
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
import unnamed.CardTypesResponse
import unnamed.toText

class CardTypesFlow(private val source: Flow<Response>) : Flow<CardTypesResponse> {
    override suspend fun collect(collector: FlowCollector<CardTypesResponse>) {
        source.collect { response ->
            // 检查ticket是否过期
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                // Thrown before the body is touched, so an expired ticket never reaches decoding.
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
                unnamed.ApiResponse.fromString<CardTypesResponse>(bodyString)
            } catch (e: ApiResponseException) {
                // 预期的错误
                throw e
            } catch (e: SocketTimeoutException) {
                // The earlier ApiResponseException branch lets expected errors through unwrapped;
                // only the remaining Throwables become unknown.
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
