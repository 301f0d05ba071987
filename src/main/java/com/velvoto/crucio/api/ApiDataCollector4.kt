/*
 * Turns each OkHttp Response into a UserAccountBean and sends it downstream, or fails the flow
 * with an ApiResponseException. emit first rejects a response whose ticket-expire header is set.
 * It then decodes the body according to the X-Crucio-Codec header and parses the JSON envelope. A
 * non-zero code fails the call, and otherwise the data object is decoded. Every exception raised
 * while decoding and parsing is mapped to an ApiResponseException, so downstream only receives
 * non-null account data.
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
import unnamed.UserAccountBean
import unnamed.gunzipToString

class ApiDataCollector4(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 检查X-Crucio-Ticket-Expire头，非空即票据过期
        val ticketExpireCode = value.header("X-Crucio-Ticket-Expire")
        // Runs before the body is read, so an expired ticket fails without touching the body.
        if (!ticketExpireCode.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val apiResponse = try {
            // 获取头部标记的编码方式
            val codec = (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0)

            // 按编码方式解码响应体内容，未知编码为空字符串
            val content = when (codec) {
                0 -> {
                    body.string()
                }

                // Codec 1 bytes go straight into CryptoCodec and the result is gunzipped, while
                // codec 2 first strips a Base64 layer from the raw bytes.
                1 -> {
                    CryptoCodec.decode(body.bytes()).gunzipToString()
                }

                2 -> {
                    CryptoCodec.decode(body.bytes().let { Base64.decode(it, Base64.NO_WRAP) }).gunzipToString()
                }

                else -> {
                    ""
                }
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(content).jsonObject
            // A missing code becomes -1, which fails the check below; for example, {"data":{}}
            // throws a failure-code exception with code -1.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message, so a JSON null under msg yields a null message
            // without falling back to message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // On failure, the data element is re-encoded to text and attached to the exception
                // for diagnostics.
                val additionalMessage = jsonObject["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, additionalMessage)
            }

            val responseData = jsonObject["data"]?.let {
                json.decodeFromJsonElement(UserAccountBean.serializer(), it)
            }
            ApiResponse(code, message, longCode, responseData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // This also covers the empty content from an unknown codec, which cannot be parsed as
            // a JSON object.
            throw ApiResponseException.createResponseIOException(e)
        }

        // This check sits after the try block, so a successful envelope with no data key fails
        // here with its code and message.
        val data = apiResponse.data ?: run {
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }

        downstream.emit(data)
    }
}
