/*
 * Checks that an HTTP response reports success and then signals it downstream with Unit. The
 * response goes through the same steps as the story-version collector: a ticket-expire header
 * check, body decoding chosen by the X-Crucio-Codec header, JSON object parsing, and reading code
 * and message. A nonzero code throws a failure exception carrying data as JSON text; on success
 * the data payload is not decoded. Errors are normalized to ApiResponseException, with socket
 * timeouts kept apart.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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

internal class UnitResponseCollector5(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty expire header fails the call before the body is touched.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body

        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val longCode: Long
        val message: String?
        try {
            // 0: plain body, 1: encoded body, 2: Base64 of the encoded body
            val responseString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(responseString).jsonObject
            // A missing code key gives -1, which counts as a failure below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key, when present, takes precedence over message even if its value is JSON
            // null.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            if (code != 0) {
                // The data payload is passed on as JSON text so callers can inspect the server's
                // error details.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            jsonObject["data"]
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Unit is emitted once per response, and only when code was 0.
        downstream.emit(Unit)
    }
}
