/*
 * Turns each HTTP Response from an upstream flow into a decoded MessageLoop2Response and passes it
 * to a downstream collector, so every failure reaches the flow as an ApiResponseException.
 * MessageThreadLoopFlow wraps each downstream collector in this class. emit checks the
 * ticket-expiry header, picks a body decoding from the codec header, parses the JSON envelope, and
 * forwards data only when the code is zero and data is present.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonConfig
import unnamed.MessageLoop2Response
import unnamed.toText

internal class MessageThreadLoopCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // This check runs before the body is read and outside the try, so any non-empty value ends
        // the flow with ticketExpired and is never wrapped as unknown.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val apiResponse: ApiResponse<MessageLoop2Response> = try {
            // A missing or non-numeric codec header counts as 0, which reads plain text. A value
            // of 1 inflates the raw bytes, and 2 Base64-decodes them before inflating.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonText = when (codec) {
                0 -> body.string()
                1 -> {
                    val inflated = ByteDecoder.inflate(body.bytes())
                    inflated.toText()
                }
                2 -> {
                    val araw = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val inflated = ByteDecoder.inflate(araw)
                    inflated.toText()
                }
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(jsonText).jsonObject
            // A missing code becomes -1, so the zero check below fails.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever its key exists, even when its value is null; message is read only
            // when msg is absent.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // 出错时把 data 原样转成文本随异常带出
                val dataText = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.serverError(code, msg, dataText)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(MessageLoop2Response.serializer(), it)
            }
            ApiResponse(code, msg, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // A zero code without data still fails, here as error(0, msg).
        val data = apiResponse.data ?: throw ApiResponseException.error(apiResponse.code, apiResponse.msg)
        collector.emit(data)
    }
}
