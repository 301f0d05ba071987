/*
 * Checks an HTTP response and emits one Unit when it succeeds, or throws an ApiResponseException.
 * Ticket expiry, codec decoding and the JSON code and message are checked in turn. Any non-zero
 * code becomes an API error, and on success the data field is never decoded.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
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
import java.net.SocketTimeoutException

class ApiUnitResponseCollector(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty ticket-expire header fails the call before the body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val longCode: Long
        val message: String?
        try {
            // Codec 1 is CryptoCodec-encoded bytes, codec 2 is the same wrapped in Base64
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code defaults to -1 and is reported as an API error; a non-integer code
            // throws here and becomes an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key takes precedence; message is read only when msg is absent.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (failure: ApiResponseException) {
            throw failure
        } catch (timeout: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(timeout)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }
        try {
            if (code != 0) {
                // When present, the data element goes with the error as a JSON string.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiException(code, message, data)
            }
            jsonObject["data"]
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (failure: ApiResponseException) {
            throw failure
        } catch (timeout: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(timeout)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }
        // Reached only when code is 0, so each accepted response emits exactly one Unit.
        downstream.emit(Unit)
    }
}
