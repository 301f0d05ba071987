/*
 * Turns each HTTP response into a decoded StoryDialogResponse and emits it downstream, or throws
 * an ApiResponseException. The codec header picks how the body becomes JSON text. The envelope's
 * code decides success or failure. Failures inside the parsing block are sorted into timeouts,
 * passed-through API errors or a generic IO error, and a null data field also throws.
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
import li.etc.c.CryptoCodec
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.StoryDialogResponse

class ResponseDataCollector27(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This check runs before parsing and outside runCatching, so a non-empty expire header
        // throws the ticket-expire exception directly, unwrapped, without reading the body.
        val expire = value.header("X-Crucio-Ticket-Expire")
        if (expire.isNullOrEmpty().not()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val resp = kotlin.runCatching {
            val json = JsonHolder.json
            val body = value.body
            // 0: plain text, 1: encoded payload, 2: Base64-wrapped encoded payload
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val content = when (codec) {
                0 -> body.string()
                1 -> body.bytes().let { CryptoCodec.PayloadDecoder.decode(it) }.let { FileUtils.gunzipToString(it) }
                2 -> body.bytes().let { Base64.decode(it, Base64.NO_WRAP) }.let { CryptoCodec.PayloadDecoder.decode(it) }
                    .let { FileUtils.gunzipToString(it) }
                else -> ""
            }

            with(json.parseToJsonElement(content).jsonObject) {
                // A missing code becomes -1 and so counts as failure; only code 0 builds an
                // ApiResponse, and msg is preferred over message.
                val code = this["code"]?.jsonPrimitive?.int ?: -1
                val crucioCode = this["code"]?.jsonPrimitive?.long ?: 0L
                val message = if (containsKey("msg")) {
                    this["msg"]?.jsonPrimitive?.contentOrNull
                } else if (containsKey("message")) {
                    this["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }

                if (code != 0) {
                    throw ApiResponseException.createFailureCodeException(
                        code = code,
                        message = message,
                        data = this["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                    )
                } else {
                    ApiResponse(
                        code = code,
                        message = message,
                        timestamp = crucioCode,
                        data = this["data"]?.let { json.decodeFromJsonElement(StoryDialogResponse.serializer(), it) }
                    )
                }
            }
        }

        // Throwing inside the first onFailure leaves the chain, so timeouts become timeout
        // exceptions, ApiResponseException passes unchanged, and only other failures reach the IO
        // wrapping below.
        val response = resp.onFailure {
            if (it is SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(it)
            } else if (it is ApiResponseException) {
                throw it
            }
        }.onFailure {
            throw ApiResponseException.createResponseIOException(it)
        }.getOrThrow()

        val data = response.data
        if (data != null) {
            downstream.emit(data)
        } else {
            throw ApiResponseException.createDataNullException(response.code, response.message)
        }
    }
}
