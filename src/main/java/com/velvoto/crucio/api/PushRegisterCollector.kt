/*
 * Checks each incoming OkHttp response for a ticket-expire header, decodes its body according to
 * the X-Crucio-Codec header, and parses the JSON envelope. It emits Unit downstream only when code
 * is 0. Other outcomes leave as an ApiResponseException: a timeout becomes a response-timeout
 * exception, other errors become response-IO exceptions, and a nonzero code becomes a failure-code
 * exception. Apart from the downstream collector it holds no state, so successive emissions are
 * handled independently.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class PushRegisterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast sits outside the try blocks, so a value that is not a Response escapes as a
        // ClassCastException rather than an ApiResponseException.
        val response = value as okhttp3.Response
        // Any non-empty ticket-expire header aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body

        val obj: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // A missing or non-numeric header counts as 0 (plain text). For 1 the bytes are
            // decrypted and then gunzipped. For 2 they are first Base64-decoded without line
            // wrapping, then decrypted and gunzipped.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(android.util.Base64.decode(body.bytes(), android.util.Base64.NO_WRAP)))
                else -> ""
            }
            obj = JsonHolder.json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, which the check below treats as failure.
            code = obj["code"]?.jsonPrimitive?.int ?: -1
            timestamp = obj["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message. If msg is present but JSON null, the result is
            // null even when message is set.
            message = when {
                obj.containsKey("msg") -> obj["msg"]?.jsonPrimitive?.contentOrNull
                obj.containsKey("message") -> obj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: com.velvoto.crucio.base.network.exception.ApiResponseException) {
            // ApiResponseException is rethrown unchanged so the Throwable branch does not wrap it
            // a second time. Any other error, such as a JSON parse failure, becomes a response-IO
            // exception.
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.createResponseIOException(e)
        }

        try {
            if (code == 0) {
                ApiResponse(
                    code = code,
                    message = message,
                    timestamp = timestamp,
                    data = null
                )
            } else {
                // The failure exception carries the data field re-encoded as a JSON string, or
                // null when the envelope has no data.
                throw ApiResponseException.createFailureCodeException(
                    code = code,
                    message = message,
                    data = obj["data"]?.let { data ->
                        JsonHolder.json.encodeToString(JsonElement.serializer(), data)
                    }
                )
            }
        } catch (e: com.velvoto.crucio.base.network.exception.ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.createResponseIOException(e)
        }
        // This line is reached only when code is 0, so callers see a single Unit per successful
        // response.
        downstream.emit(Unit)
    }
}
