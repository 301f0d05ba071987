/*
 * Turns each OkHttp Response from an upstream flow into an ApiResponse carrying a decoded
 * MilerexUserResponse and forwards it to the downstream collector. emit first rejects responses
 * that carry a ticket-expiry header. It then picks a body decoding from the codec header, parses
 * the JSON envelope, and throws an ApiResponseException for any non-zero code. Every failure
 * inside the decoding block surfaces as an ApiResponseException, while exceptions raised by the
 * downstream collector pass through unwrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import li.etc.c.p.PayloadDecoder
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.MilerexUserResponse
import unnamed.JsonHolder

class ApiResultCollector2(
    @JvmField val downstream: FlowCollector<ApiResponse<MilerexUserResponse?>>
) : FlowCollector<Response> {

    /**
     * Same decode and error mapping as the Unit collector, but the "data" object is decoded into
     * MilerexUserResponse and passed downstream.
     */
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value counts as expiry and is checked before the body is touched; this
        // throw sits outside the try, so it is never rewrapped.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body

        try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val codecValue = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header falls back to 0; an unrecognised number yields
            // an empty string, whose parse fails below and is reported as an IO exception.
            val jsonString = when (codecValue) {
                // An OkHttp body can be consumed only once, so each branch reads it exactly once,
                // as text or as bytes.
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> {
                    val rawBytes = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(PayloadDecoder.decode(rawBytes))
                }
                else -> ""
            }

            val jsonResponse = JsonHolder.json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1 and so takes the failure branch; a non-numeric code throws
            // and is mapped to an IO exception.
            val code = jsonResponse["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonResponse["code"]?.jsonPrimitive?.long ?: 0L
            // When the msg key exists, even with a null value, message is not consulted; for
            // example {"code":5,"message":"busy"} has no msg key and yields msg "busy".
            val msg = if (jsonResponse.containsKey("msg")) {
                jsonResponse["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonResponse["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                // The data element, if present, is re-serialized to a JSON string so the exception
                // carries the server's payload alongside code and msg.
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, jsonResponse["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                })
            }

            ApiResponse<MilerexUserResponse?>(
                code = code,
                message = msg,
                timestamp = timestamp,
                data = jsonResponse["data"]?.let {
                    // If data does not match the MilerexUserResponse shape, decoding throws here
                    // and the caller sees an IO exception.
                    JsonHolder.json.decodeFromJsonElement(MilerexUserResponse.serializer(), it)
                }
            )
        } catch (e: ApiResponseException) {
            // Caught first so ticket and failure-code exceptions keep their type instead of being
            // wrapped by the Throwable branch below.
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts, including those hit while reading the body, get their own exception type.
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }.let {
            // Runs after the try, so an exception from the downstream collector is not converted
            // into an API exception.
            downstream.emit(it)
        }
    }
}
