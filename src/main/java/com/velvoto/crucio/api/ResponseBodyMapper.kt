/*
 * Turns each upstream OkHttp Response into the data payload of an API envelope and emits it
 * downstream. The body is decoded according to a codec header, parsed as JSON, checked for a zero
 * code and a non-null data field, and deserialized as UgcTransactionsResponse. Failures along the
 * way surface as ApiResponseException.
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
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse

// 从 API 响应中提取数据体
class ResponseBodyMapper(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // 转换 API 响应为 UgcTransactionsResponse
        val response = value as Response

        // 检查票据过期
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire")
        // This check runs before the body is read, so any non-empty value of this header fails the
        // emit whatever the body holds.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = response.body

        val parsedData = try {
            // 解码响应内容：0 明文，1 编码，2 Base64 后编码
            val codecHeader = response.header("X-Crucio-Codec")
            // A missing or non-numeric codec header counts as 0, plain text.
            val codecValue = codecHeader?.toIntOrNull() ?: 0
            // Each branch reads the body once. For codec 2 the bytes are Base64-decoded first,
            // then go through PayloadDecoder and gunzip like codec 1. Any other value gives an
            // empty string, which fails JSON parsing and ends as a response IO exception.
            val decodedString = when (codecValue) {
                0 -> body.string()
                1 -> {
                    val gzipData = PayloadDecoder.decode(body.bytes())
                    FileUtils2.gunzipToString(gzipData)
                }
                2 -> {
                    val base64Data = body.bytes()
                    val decoded = Base64.decode(base64Data, Base64.NO_WRAP)
                    val gzipData = PayloadDecoder.decode(decoded)
                    FileUtils2.gunzipToString(gzipData)
                }
                else -> ""
            }

            val json = JsonHolder.json
            val element = json.parseToJsonElement(decodedString)

            // A missing code becomes -1 and so takes the failure branch.
            val code = element.jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val subCode = element.jsonObject["code"]?.jsonPrimitive?.long ?: 0
            // msg wins over message when both keys exist.
            val message = when {
                element.jsonObject.containsKey("msg") -> element.jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                element.jsonObject.containsKey("message") -> element.jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            try {
                val apiResp = if (code == 0) {
                    ApiResponse(
                        code = code,
                        message = message,
                        data = element.jsonObject["data"]?.let { json.decodeFromJsonElement(UgcTransactionsResponse.serializer(), it) },
                        timestamp = subCode
                    )
                } else {
                    // A non-zero code carries the raw data element, re-serialized to a JSON
                    // string, into the failure exception.
                    throw ApiResponseException.Factory.createFailureCodeException(code, message, element.jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) })
                }

                if (apiResp.data == null) {
                    throw ApiResponseException.Factory.createDataNullException(apiResp.code, apiResp.message)
                } else {
                    apiResp.data
                }
            } catch (e: ApiResponseException) {
                // ApiResponseException is rethrown unchanged here and by the outer handler, so
                // failure-code and null-data errors keep their type.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(e)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Everything else, including JSON parse and serialization errors, becomes a response
            // IO exception.
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Emitting sits outside the try blocks, so exceptions thrown downstream are not rewrapped.
        downstream.emit(parsedData)
    }
}
