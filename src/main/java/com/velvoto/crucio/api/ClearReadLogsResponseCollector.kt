/*
 * Checks each raw HTTP response for a ticket-expiry header, decodes the body as the codec header
 * directs, parses it as a JSON envelope and emits Unit downstream only when its code is 0. A
 * non-zero code, a parse failure or an I/O failure reaches the caller as an ApiResponseException.
 * Because the emit sits outside the try blocks, exceptions thrown by the downstream collector
 * propagate without being rewrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder
import unnamed.FileUtils
import unnamed.JsonHolder
import li.etc.c.CryptoCodec

class ClearReadLogsResponseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder.INSTANCE
        // Any non-empty value here, e.g. "1", aborts with a ticket-expire exception before the
        // body is read; an empty value is ignored.
        value.header("X-Crucio-Ticket-Expire")
            ?.takeUnless { it.isNullOrEmpty() }
            ?.run { throw ApiResponseException.createTicketExpireException() }
        try {
            val responseBody = value.body
            // The X-Crucio-Codec header selects how the body is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 is plain text, 1 is decoded bytes then gunzipped, and 2 is the same after
            // Base64 decoding; an unknown codec yields an empty string, which fails JSON parsing
            // and surfaces as an I/O exception.
            val responseJson = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.decode(responseBody.bytes()))
                2 -> FileUtils.gunzipToString(CryptoCodec.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            ApiResponse.DEFAULT_CODE
            val contractObject = JsonHolder.json.parseToJsonElement(responseJson).jsonObject
            // A missing "code" counts as -1, so it takes the failure branch; a non-integer
            // primitive throws and is wrapped as an I/O exception.
            val code = contractObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = contractObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, "msg" wins over "message".
            val message = when {
                contractObject.containsKey("msg") -> contractObject["msg"]?.jsonPrimitive?.contentOrNull
                contractObject.containsKey("message") -> contractObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            try {
                if (code != 0) {
                    // The raw "data" element, if present, is serialized back to a string and
                    // carried in the exception.
                    throw ApiResponseException.createFailureCodeException(code, message, contractObject["data"]?.let {
                        JsonHolder.json.encodeToString(it)
                    })
                } else {
                    contractObject["data"]
                    ApiResponse<Unit>(
                        code = code,
                        message = message,
                        timestamp = timestamp,
                        data = null
                    )
                }
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so the catch-all below does not rewrap it as an I/O failure.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when code is 0; no payload is forwarded.
        downstream.emit(Unit)
    }
}
