/*
 * Validates each HTTP response and forwards Unit to the downstream collector when it succeeds,
 * leaving the data field unread. A non-empty ticket-expire header aborts first. Otherwise the body
 * is decoded per the codec header and parsed as a JSON object, and any non-zero code throws an API
 * exception. Other errors in that stage become timeout or IO ApiResponseExceptions.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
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
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

/**
 * 校验接口响应（不解析 data），成功后向下游发送 Unit。
 */
class StoryBackgroundResponseCollector(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            // This is thrown before the try block, so it escapes unwrapped and the body stays
            // unconsumed.
            throw ApiResponseException.createTicketExpiredException()
        }

        val body = value.body
        try {
            // X-Crucio-Codec：0 为明文，1 需经 CryptoCodec 解码，2 先做 Base64 解码再经 CryptoCodec 解码
            val responseBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.instance.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.instance.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            // If the codec header is absent or unparsable, it falls back to plaintext. An
            // unrecognised value leaves an empty string, so parsing fails and is reported as an IO
            // exception.
            val jsonObject = json.parseToJsonElement(responseBody).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // When both keys are present, msg takes precedence over message. A JSON null gives
                // a null message.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiException(code, message, data)
            }
            ApiResponse<Unit>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            // The API exception is rethrown unchanged so the generic Throwable handler cannot
            // rewrap it.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This emit sits outside the try, so failures in downstream code are not converted into
        // ApiResponseExceptions.
        downstream.emit(Unit)
    }
}
