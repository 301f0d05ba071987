/*
 * Checks one OkHttp response for a success envelope and then emits Unit downstream, ignoring any
 * payload. It repeats the reading steps of the data collector: a ticket-expire header aborts at
 * once, the codec header selects how the body bytes become text, and code and message are read
 * from the parsed JSON. A nonzero code throws a failure exception that carries the data field
 * re-serialized as JSON text. Other exceptions are normalized into ApiResponseException, with
 * socket timeouts wrapped separately from all other errors.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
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
import li.etc.c.p.T

internal class ResponseUnitCollector8(
    val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // A non-empty value fails before the body is touched.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // The body encoding is selected by the X-Crucio-Codec header
            val rawString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            jsonObject = JsonHolder.json.parseToJsonElement(rawString).jsonObject
            // Absent code becomes -1 and so counts as a failure below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg wins even if its value is JSON null.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(error)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }

        try {
            // For example, code 3 with no data key throws a failure with null data text.
            if (code != 0) {
                val data = jsonObject["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            ApiResponse<Unit?>(
                code = code,
                message = message,
                timestamp = timestamp,
                data = null
            )
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(error)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }

        // Reached only when code is 0; data is never read here, so success responses with or
        // without data emit the same Unit.
        downstream.emit(Unit)
    }
}
