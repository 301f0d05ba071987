/*
 * Checks a raw OkHttp Response for server-side success and emits only Unit downstream, dropping
 * any payload. emit first rejects an expired ticket by header, then decodes and parses the body to
 * read code and message, then throws for any nonzero code. Errors from both stages reach the
 * caller as ApiResponseException, with timeouts and other throwables wrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseCheckCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?>  {
    override suspend fun emit(value: Any?) {
        // A value that is not a Response throws ClassCastException here, outside both wrapping try
        // blocks.
        val response = value as Response

        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value aborts before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val codeAsLong: Long
        val message: String?
        try {
            // X-Crucio-Codec: 0 plain text, 1 codec bytes, 2 Base64 of codec bytes
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and so counts as failure below; a value outside Int range,
            // such as 3000000000, makes int throw, which is wrapped as an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message; if msg exists but is JSON null, the result is null and
            // message is not consulted.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            // Rethrown first so the Throwable branch does not wrap it a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        try {
            if (code != 0) {
                // The data element is re-encoded to a JSON string so the failure exception carries
                // the server payload.
                val dataString = jsonObject["data"]?.let { element ->
                    json.encodeToString(JsonElement.serializer(), element)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataString)
            }

            jsonObject["data"]
            ApiResponse<Unit>(code, message, codeAsLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Reached only when code is exactly 0.
        downstream.emit(Unit)
    }
}
