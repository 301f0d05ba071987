/*
 * Validates a Response without keeping its payload. It checks the ticket-expire header, decodes
 * the body as X-Crucio-Codec directs and parses the JSON envelope, failing on any non-zero code.
 * On success it emits Unit, so collectors only learn that the call succeeded. Timeouts and all
 * other throwables are rethrown through separate ApiResponseException factories, while
 * ApiResponseExceptions pass through as they are.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.gunzipToString

/**
 * 校验Response里面的数据状态是否正确，并发送
 */
class ApiResponseCheckCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 检查X-Crucio-Ticket-Expire头，非空即票据过期
        val ticketExpireCode = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireCode.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        // The ApiResponse built at the end is discarded; the block exists only to run the checks
        // and map their exceptions.
        try {
            // 获取头部标记的编码方式
            val codec = (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0)

            // 按编码方式解码响应体内容，未知编码为空字符串
            val content = when (codec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    CryptoCodec.decode(body.bytes()).gunzipToString()
                }

                2 -> {
                    // Base64 is removed before CryptoCodec decoding, then the result is gunzipped
                    // as with codec 1.
                    CryptoCodec.decode(body.bytes().let { Base64.decode(it, Base64.NO_WRAP) }).gunzipToString()
                }

                else -> {
                    ""
                }
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(content).jsonObject
            // A missing code becomes -1, so an envelope without code always fails with code -1.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A msg key wins over message even when its value is JSON null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // The data element is kept as JSON text for the failure exception.
                val additionalMessage = jsonObject["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, additionalMessage)
            }

            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // 仅发送，后续不需要对数据进行判断
        downstream.emit(Unit)
    }
}
