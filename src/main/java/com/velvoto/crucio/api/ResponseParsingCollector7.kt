/*
 * Checks each raw OkHttp response for success and signals it downstream with Unit, ignoring any
 * data payload. First it rejects responses that carry a ticket-expire header. It then decodes the
 * body by the codec header, parses it as a JSON object and requires code 0. Failures are rethrown
 * as ApiResponseException and stop the flow.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseParsingCollector7(val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        EmptyHolder2.INSTANCE
        val isTicketExpire = response.header("X-Crucio-Ticket-Expire").orEmpty()
        if (isTicketExpire.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val jsonBody = try {
            val codecHeader = response.header("X-Crucio-Codec")
            // Codec 0 or a missing header reads plain text, 1 decrypts and then gunzips, and 2
            // Base64-decodes before that. Unknown codecs yield an empty string, which fails JSON
            // parsing.
            val textPayload = when (codecHeader?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            JsonHolder.json.parseToJsonElement(textPayload).jsonObject
        } catch (t: ApiResponseException) {
            throw t
        } catch (t: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(t)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        try {
            // An absent code yields -1, which counts as failure. The "msg" key takes precedence
            // over "message" whenever it exists.
            val code = jsonBody["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonBody["code"]?.jsonPrimitive?.long ?: 0L
            val msg = if (jsonBody.containsKey("msg")) {
                jsonBody["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonBody["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                // The data element, if present, travels only as JSON text: code 5 with data [1]
                // passes the string "[1]".
                val data = jsonBody["data"]?.let { JsonHolder.json.encodeToString<JsonElement>(it) }
                throw ApiResponseException.createFailureCodeException(code, msg, data)
            }

            ApiResponse<Unit>(code, msg, time, null)
        } catch (t: ApiResponseException) {
            throw t
        } catch (t: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(t)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }
        // Reached only when the code is 0, so exactly one Unit is emitted per successful response.
        downstream.emit(Unit)
    }
}
