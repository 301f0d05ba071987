/*
 * Turns each OkHttp response from an upstream flow into a decoded AiCharacterResponse and passes
 * it to the wrapped downstream collector. emit first rejects a response that has an expiry header,
 * then picks a decoding path from the codec header, parses the JSON envelope, checks its code and
 * deserializes the data field. Failures are thrown through ApiResponseException.Factory rather
 * than emitted.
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
import unnamed.AiCharacterResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiDataCollector8(val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of the expiry header stops processing before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = value.body
        val apiResponse = try {
            // The codec header selects how the body payload is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header counts as 0, which is plain text. Codec 2
            // Base64-decodes the bytes before the same steps as codec 1. Any other number yields
            // an empty string, which fails to parse and so ends up as a response IO exception.
            val string = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), 2)))
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(string).jsonObject
            // A missing code becomes -1, so an envelope without one is treated as a failure below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever that key exists, even if its value is JSON null, so message can
            // stay null while a message key is present.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val jsonElement = jsonObject["data"]
                // For a non-zero code, the data field, if present, is re-serialized to a JSON
                // string and carried in the exception.
                throw ApiResponseException.Factory.createFailureCodeException(code, message, if (jsonElement != null) JsonHolder.json.encodeToString(JsonElement.serializer(), jsonElement) else null)
            }
            val jsonElement2 = jsonObject["data"]
            ApiResponse(code, message, timestamp, if (jsonElement2 != null) JsonHolder.json.decodeFromJsonElement(AiCharacterResponse.serializer(), jsonElement2) else null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e2: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e2)
        } catch (th: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(th)
        }
        val data = apiResponse.data
            ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
