/*
 * Checks each HTTP response for an expired ticket, decodes the body according to a codec header,
 * and parses it as JSON. It then either throws an ApiResponseException or, when the code is zero,
 * emits Unit to the wrapped downstream collector. Errors raised while decoding or parsing are
 * mapped onto ApiResponseException factory methods.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.gunzipToString
import java.net.SocketTimeoutException

class ApiResponseCollector(private val downstream: FlowCollector<*>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // Any non-empty value ends processing before the body is read, and because this check sits
        // outside the try, the exception is not rewrapped.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        try {
            val body = response.body
            // A missing or non-numeric header falls back to codec 0, for example "abc" gives null
            // and then 0.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // The codec header selects how the response body has to be decoded
            val bodyString = when (codec) {
                0 -> {
                    body.string()
                }
                1 -> {
                    val rawBytes = body.bytes()
                    val gzBytes = PayloadDecoder.decode(rawBytes)
                    gunzipToString(gzBytes)
                }
                2 -> {
                    val rawBytes = body.bytes()
                    // Codec 2 differs from codec 1 only by a Base64 NO_WRAP step applied before
                    // PayloadDecoder and gunzip.
                    val d = PayloadDecoder.decode(Base64.decode(rawBytes, Base64.NO_WRAP))
                    gunzipToString(d)
                }
                else -> ""
            }

            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyString).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even with a JSON null value; message is consulted
            // only when msg is absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            // A missing code becomes -1 and so counts as a failure, and any data element is
            // re-serialised to a JSON string for the exception.
            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    json.encodeToString(it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }

            val dataElement = jsonObject["data"]
            val apiResponse = ApiResponse(code, message, timestamp, data = null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        @Suppress("UNCHECKED_CAST")
        val downstream2 = downstream as FlowCollector<Any?>
        // Emitted after the try block, so exceptions thrown by the downstream collector propagate
        // unwrapped.
        downstream2.emit(Unit)
    }
}
