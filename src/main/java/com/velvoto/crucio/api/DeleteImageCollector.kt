/*
 * Turns each upstream HTTP Response into a pass/fail check and emits Unit downstream only on
 * success. The ticket-expiry header is checked first. The body is then decoded by codec, parsed as
 * JSON and its code tested. Every failure inside that path leaves as an ApiResponseException, and
 * no response data reaches the downstream collector.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class DeleteImageCollector (private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {

    public override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value fails before the body is read. It is thrown outside the try, so it
        // is not rewrapped.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        try {
            // 按 X-Crucio-Codec 解码响应体
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header means 0, which is plain text. An unknown
                // codec gives an empty string, which fails parsing and is wrapped as a throwable
                // exception.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // 解析 JSON
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // An absent code becomes -1, so a body without one counts as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }

            // 构建响应对象
            val data = jsonObject["data"]
            ApiResponse(code, message, time, null)
        } catch (e: ApiResponseException) {
            // Already-typed failures pass through unchanged instead of being wrapped by the
            // catch-all below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createThrowableException(e)
        }

        // 向下游发送 Unit
        downstream.emit(Unit)
    }
}
