/*
 * Decodes each OkHttp response from an upstream flow, checks its JSON envelope, and emits Unit
 * downstream when the code is 0. The data field is never deserialized on success. Expiry headers,
 * non-zero or missing codes, timeouts and decoding errors are thrown through
 * ApiResponseException.Factory instead of emitted.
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
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiUnitCollector4(val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty expiry header value fails the call before the body is consumed.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = value.body
        try {
            // The codec header selects how the body payload is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An absent or unparsable codec header defaults to 0. Any unknown codec gives an empty
            // string, which then fails parsing and becomes an IO exception.
            val string = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), 2)))
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(string).jsonObject
            // An envelope with no code becomes -1 and is therefore treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message whenever its key exists, even when its value is
            // JSON null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // data is read only on failure, where it travels in the exception as a JSON
                // string.
                val jsonElement = jsonObject["data"]
                throw ApiResponseException.Factory.createFailureCodeException(code, message, if (jsonElement != null) JsonHolder.json.encodeToString(JsonElement.serializer(), jsonElement) else null)
            }
            ApiResponse<Unit>(code, message, timestamp, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e2: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e2)
        } catch (th: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(th)
        }
        // This is reached only after the try completes, so each successful response yields exactly
        // one Unit.
        downstream.emit(Unit)
    }
}
