/*
 * Checks each HTTP response from an upstream flow for an API-level success code and, on success,
 * signals the downstream collector with Unit. The body is decoded according to the codec header,
 * parsed as a JSON object, and its code field is checked. Any nonzero or missing code, and any
 * failure while reading or parsing, becomes an ApiResponseException, so downstream is reached only
 * for successful responses.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ResponseParsingCollector4(
    val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(
        value: Response
    ) {
        val response = value
        // The expire header is checked before the body is read, and this throw sits outside the
        // try below, so it is not rewrapped by the catch.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = response.body
        try {
            // The codec header selects how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
            val codecType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyText = when (codecType) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            body.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )
                else -> ""
            }
            ApiResponse.DEFAULT_CODE.let { _ ->
                JsonHolder.json.let { format ->
                    format.parseToJsonElement(bodyText).jsonObject.let { root ->
                        val code = root["code"].let { it?.jsonPrimitive?.int } ?: -1
                        val codeL = root["code"].let { it?.jsonPrimitive?.long } ?: 0L
                        // The choice between msg and message depends only on whether the msg key
                        // exists. If msg is present but JSON null, message is never consulted and
                        // the result is null.
                        val message = if (root.containsKey("msg")) {
                            root["msg"]?.jsonPrimitive?.contentOrNull
                        } else {
                            root["message"]?.jsonPrimitive?.contentOrNull
                        }
                        if (code != 0) {
                            // Any data payload is serialized back to a JSON string so the
                            // exception can carry it.
                            val data = root["data"]?.let { format.encodeToString(JsonElement.serializer(), it) }
                            throw ApiResponseException.Factory.createFailureCodeException(code, message, data)
                        }
                        ApiResponse(
                            code = code,
                            timestamp = codeL,
                            message = message,
                            data = null
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // ApiResponseException instances, including the failure-code one thrown above, pass
            // through unchanged. Timeouts and all other errors are wrapped by their matching
            // factory methods.
            throw if (e is ApiResponseException) e else if (e is SocketTimeoutException) ApiResponseException.Factory.createResponseTimeoutException(e) else ApiResponseException.Factory.createResponseIOException(e)
        }
        // This emit sits outside the try, so errors raised downstream are not rewrapped as
        // response errors.
        downstream.emit(Unit)
    }
}
