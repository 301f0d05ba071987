/*
 * Turns each HTTP response from an upstream flow into a decoded milerex page and emits it, typed
 * as Any?, to the wrapped collector. Control runs from the expiry header check through body
 * decoding, envelope parsing and the code check to typed decoding of data. Emission happens only
 * after the try block completes. All errors leave as ApiResponseException.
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
import okhttp3.Response
import unnamed.JsonHolder
import java.net.SocketTimeoutException

/**
 * Same decoding rules as the dialog collector, but "data" is decoded as a milerex page. The
 * ticket check, the codec dispatch, and the rule that code 0 means success match exactly.
 */
class MilerexResponseCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val apiResponse = try {
            val expire = value.header("X-Crucio-Ticket-Expire")
            // The expiry check runs before the body is touched, so an expired ticket never
            // consumes the body stream.
            if (!expire.isNullOrEmpty()) {
                throw ApiResponseException.createTicketExpireException()
            }

            val body = value.body
            // The body encoding is selected by the X-Crucio-Codec header
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val raw = when (codec) {
                1 -> unnamed.FileUtils2.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(body.bytes()))
                // For codec 2 the body is unwrapped Base64 text, turned into bytes before payload
                // decoding and gunzip.
                2 -> unnamed.FileUtils2.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(android.util.Base64.decode(body.bytes(), android.util.Base64.NO_WRAP)))
                0 -> body.string()
                else -> ""
            }
            val json = JsonHolder.json
            val root: JsonObject = json.parseToJsonElement(raw).jsonObject
            // A non-integer code throws inside the try and is wrapped as an IO exception.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The failure carries the raw data element re-encoded as a JSON string, or null
                // when data is absent.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    msg,
                    root["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            val data = root["data"]?.let {
                json.decodeFromJsonElement(unnamed.MilerexPageResponse.serializer(), it)
            }
            unnamed.ApiResponse(code, msg, timestamp, data)
        } catch (e: ApiResponseException) {
            // Catching this first keeps expiry and failure-code exceptions from being rewrapped by
            // the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        collector.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
