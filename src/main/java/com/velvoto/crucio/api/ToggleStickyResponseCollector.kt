/*
 * Consumes raw HTTP responses for a sticky toggle and emits Unit downstream once a response passes
 * the envelope checks. emit rejects ticket-expired responses, then parseCodec reads the body
 * according to the codec header and throws unless the JSON code is 0. Any "data" payload in a
 * successful envelope is not decoded. Failures from these checks reach the caller as
 * ApiResponseException subtypes.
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
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder

class ToggleStickyResponseCollector(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = runCatching {
            when {
                !value.header("X-Crucio-Ticket-Expire").isNullOrEmpty() -> throw ApiResponseException.createTicketExpireException()
                else -> parseCodec(value)
            }
        }
        // Rethrows any failure captured above, so Unit is emitted only for a successful envelope.
        result.getOrThrow()
        downstream.emit(Unit)
    }

    /**
     * Returns an envelope with null data on code 0; for example {"code":0,"msg":"ok"} yields code
     * 0 and message ok, while {"code":3} throws a failure-code exception with a null message.
     */
    private fun parseCodec(response: Response): ApiResponse<Unit> {
        return runCatching {
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads the text directly, while codecs 1 and 2 go through the payload decoder
            // and gunzip, with codec 2 first undoing a Base64 layer.
            val body = when (codec) {
                0 -> response.body.string()
                1 -> PayloadDecoder.decode(response.body.bytes()).gunzip()
                2 -> PayloadDecoder.decode(Base64.decode(response.body.bytes(), Base64.NO_WRAP)).gunzip()
                else -> ""
            }
            val json = JsonHolder.json
            val source = json.parseToJsonElement(body).jsonObject
            val code = source["code"]?.jsonPrimitive?.int ?: -1
            // The timestamp value is taken from the "code" key as well.
            val timestamp = source["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                source.containsKey("msg") -> source["msg"]?.jsonPrimitive?.contentOrNull
                source.containsKey("message") -> source["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            when {
                // The raw "data" element is re-encoded as a JSON string so that the exception can
                // carry it.
                code != 0 -> throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    data = source["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                )
                else -> {
                    // The data payload is looked up but never decoded.
                    source["data"]
                    ApiResponse<Unit>(code, message, timestamp, null)
                }
            }
        }.getOrElse {
            // Timeouts map to their own exception, and JSON or decoding errors become IO
            // exceptions.
            when (it) {
                is ApiResponseException -> throw it
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(it)
                else -> throw ApiResponseException.createResponseIOException(it)
            }
        }
    }
}
