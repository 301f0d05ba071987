/*
 * Checks an OkHttp Response for the same server envelope as the chat-setting unwrapper, but keeps
 * no payload and emits Unit to the wrapped collector on success. The steps run in order: the
 * ticket-expire header check, decoding of the body according to the codec header, the JSON parse,
 * then the code check. Any failure becomes an ApiResponseException and stops processing before
 * downstream is called.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.gunzipToString

internal class SkinResponseUnwrapper(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        // The ticket is judged expired from the header alone, before any body decoding happens.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json
        val jsonObjectBase: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // X-Crucio-Codec 指定响应体的编码方式
            val decryptBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // Codec 0, which is also the default for a missing or unparsable header, uses the
                // body text as it is.
                0 -> body.string()
                // The raw bytes are passed through li.etc.c.p.T.d and then gunzipped, and codec 2
                // adds a Base64 decode before that step.
                1 -> li.etc.c.p.T.d(body.bytes()).gunzipToString()
                2 -> li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).gunzipToString()
                else -> ""
            }
            jsonObjectBase = json.parseToJsonElement(decryptBody).jsonObject
            // An absent code defaults to -1, so the envelope counts as a failure.
            code = jsonObjectBase["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObjectBase["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                // When both keys exist, msg takes precedence over message.
                jsonObjectBase.containsKey("msg") -> jsonObjectBase["msg"]?.jsonPrimitive?.contentOrNull
                else -> jsonObjectBase["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            // This catch must come before the Throwable branch so the original exception type
            // survives.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createRequestFailedException(e)
        }

        val response = try {
            if (code != 0) {
                // Failure exceptions still carry the data element re-encoded as a JSON string.
                throw ApiResponseException.createFailureCodeException(code, message, jsonObjectBase["data"]?.run { json.encodeToString(this) })
            }
            // Data is never decoded here, so with code 0 any data shape, or none, succeeds.
            ApiResponse<Unit>(
                code = code,
                message = message,
                timestamp = timestamp,
                data = null
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createRequestFailedException(e)
        }

        // This is reached only when code is 0, and Unit marks success.
        downstream.emit(Unit)
    }
}
