/*
 * Checks each upstream OkHttp Response for an API success status and forwards Unit downstream when
 * it holds. emit rejects responses with a ticket-expire header, decodes the body according to the
 * X-Crucio-Codec header, parses it as a JSON object and reads code and message. A nonzero or
 * missing code raises a failure exception, and errors while decoding become ApiResponseException
 * timeout or IO variants.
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
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.CryptoCodec

public class LogoutCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val ticketExpireTrigger = EmptyHolder2.INSTANCE
        // A non-Response value fails this cast outside the try blocks, so that error is not
        // wrapped into an ApiResponseException.
        val response = value as Response
        // Any non-empty value aborts before the body is read; an empty value is ignored.
        response.header("X-Crucio-Ticket-Expire")?.let {
            if (it.isNotEmpty()) {
                throw ApiResponseException.Factory.createTicketExpireException()
            }
        }
        val rawBody = response.body

        var code = 0
        var message: String? = null
        var timestamp = 0L

        try {
            // X-Crucio-Codec selects how the body is encoded
            val bodyString: String = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> rawBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(rawBody.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(rawBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, so it counts as a failure below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist.
            if (jsonObject.containsKey("msg")) {
                message = jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                message = jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // Failure data travels as re-serialized JSON text, or null when the key is absent.
                val defaultData = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, defaultData)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(t)
        }

        try {
            ApiResponse(
                code = code, message = message, timestamp = timestamp, data = null
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(t)
        }

        // Unit is emitted only when code is 0.
        collector.emit(Unit)
    }
}
