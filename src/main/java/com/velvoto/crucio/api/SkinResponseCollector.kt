/*
 * Turns each HTTP response into an AiSkinResponse for the downstream collector. A non-empty
 * ticket-expire header aborts first. Otherwise the body is decoded according to the codec header
 * and parsed as a JSON envelope holding code, msg or message, and data. Any failure becomes an
 * ApiResponseException.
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

import okhttp3.Response

import li.etc.c.CryptoCodec

import unnamed.AiSkinResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class SkinResponseCollector(
    private val downstream: FlowCollector<AiSkinResponse>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // 票据过期头存在时直接抛出
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val apiResponse: ApiResponse<AiSkinResponse>
        try {
            val json = JsonHolder.json
            // 按 X-Crucio-Codec 头选择响应体的解码方式
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // Example: {"code":0,"data":{...}} passes this check, while a body without code gets
            // -1 and is reported as a failure code.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // For a non-zero code, the raw data element is re-serialized and carried inside the
            // exception alongside the code and message.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                )
            }
            // An absent data key gives null data, which is handled after the try. An explicit JSON
            // null fails decoding here and is wrapped as an IO exception.
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(AiSkinResponse.serializer(), it) }
            apiResponse = ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts while reading the body get their own exception type instead of the generic
            // IO one.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // data 为空时抛出异常
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // Emitted after the try so exceptions thrown by downstream pass through unwrapped.
        downstream.emit(data)
    }
}
