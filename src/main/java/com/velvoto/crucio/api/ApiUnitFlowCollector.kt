/*
 * Turns each OkHttp response into a bare success signal for calls that return no payload. emit
 * refuses a response with a ticket-expire header and decodes the body according to X-Crucio-Codec.
 * It then parses that body as a JSON object and throws when the code field is not 0. Only after
 * these checks pass does it emit Unit downstream. On success the data field is ignored; on failure
 * it is attached to the exception as JSON text.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException

class ApiUnitFlowCollector(@JvmField val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty header value ends processing at once, before the body is touched.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val responseBody = response.body
        val responseString: String
        // The codec defaults to 0, plain text, when the header is absent or not a number.
        val contentType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        val jsonObject: JsonObject
        try {
            // 0: plain body, 1: encoded payload, 2: encoded payload wrapped in Base64
            when(contentType) {
                0 -> {
                    responseString = responseBody.string()
                }
                1 -> {
                    val encrypt = CryptoCodec.PayloadDecoder.decode(responseBody.bytes())
                    responseString = FileUtils2.gunzipToString(encrypt)
                }
                2 -> {
                    val encrypt = CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP))
                    responseString = FileUtils2.gunzipToString(encrypt)
                }
                else -> {
                    // An unrecognised codec leaves an empty string, whose parse failure becomes an
                    // IO exception.
                    responseString = ""
                }
            }
            // A top-level value that is not an object throws here and is wrapped as an IO
            // exception.
            jsonObject = JsonHolder.json.parseToJsonElement(responseString).jsonObject

        } catch (e: ApiResponseException) {
            // Passed through as is, because the later Throwable clause would otherwise wrap it
            // again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        try {
            // An absent code maps to -1 and is treated as a failure, while a non-integer code is
            // wrapped as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message", and neither key present means a null message.
            val message = when {
                jsonObject.containsKey("msg") -> {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                }
                jsonObject.containsKey("message") -> {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                }
                else -> null
            }

            // For code 500 with data [1,2], the exception receives 500, the message and the text
            // "[1,2]".
            if (code != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(code, message, jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                })
            }

            val data = jsonObject["data"]

            val apiResponse = ApiResponse<Unit>(
                code,
                message,
                timestamp,
                null
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Reached only when code is 0, and errors thrown by the downstream collector are not
        // wrapped.
        downstream.emit(Unit)
    }
}
