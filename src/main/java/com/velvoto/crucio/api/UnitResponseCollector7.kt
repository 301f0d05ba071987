/*
 * Validates each raw HTTP response and signals success by emitting Unit, with no payload decoded.
 * A ticket-expire header fails first. The body is then decoded according to the codec header and
 * parsed as a JSON object. A non-zero code raises a failure exception carrying the message and the
 * re-encoded data. Timeouts and other errors are wrapped as ApiResponseException, and one already
 * of that type passes through.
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
import li.etc.c.CryptoCodec

// Checks the API envelope of a response and forwards Unit once its code is 0.
class UnitResponseCollector7(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value aborts before the body is touched.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpiredException()
        }
        val responseBody = response.body
        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val codeValue: Long
        val message: String?
        try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val bodyString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // Unknown codec values decode to an empty string, which fails to parse and is reported
            // as an IO exception.
            jsonObject = json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, so a body like {} is reported as a failure with code -1
            // rather than succeeding.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence, and when msg is present but null, message is not consulted.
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
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        try {
            // Only code 0 succeeds, and on success the data field, if present, is ignored.
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataString)
            }
            ApiResponse<Unit>(code, message, codeValue, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // Unit is emitted once for each accepted response.
        downstream.emit(Unit)
    }
}
