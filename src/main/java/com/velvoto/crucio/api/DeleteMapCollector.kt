/*
 * Acknowledges each HTTP response by sending one Unit to a downstream collector once the response
 * passes its checks. The checks are no ticket-expiry header and a body that parses as a JSON
 * object whose code is 0. The data field is never decoded, and any failure surfaces as an
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import android.util.Base64
import li.etc.c.ByteDecoder
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import java.net.SocketTimeoutException

/**
 * Checks each response and emits Unit, throwing ApiResponseException on failure.
 */
class DeleteMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        when {
            // Checked first, so an expired ticket is reported even when the body would also be
            // malformed.
            !response.header("X-Crucio-Ticket-Expire").isNullOrEmpty() -> {
                throw ApiResponseException.ticketExpired()
            }
        }

        val responseBody: ResponseBody = response.body

        try {
            // Codec header: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val result = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                1 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                0 -> responseBody.string()
                else -> ""
            }
            // A body that is not a JSON object, such as a top-level array, throws here and is
            // wrapped by fromThrowable.
            val jsonObject = JsonProvider.json().parseToJsonElement(result).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // With a code of 3, for example, the data field, if present, is re-encoded to JSON
            // text and passed along with the code and message.
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            jsonObject["data"]
            ApiResult<Unit>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Read timeouts from bytes() or string() get their own exception rather than the
            // generic wrapper.
            throw ApiResponseException.timeout(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.fromThrowable(throwable)
        }

        // This is reached only when the try completed without throwing, so downstream sees exactly
        // one Unit per accepted response.
        collector.emit(Unit)
    }
}
