/*
 * Checks each raw HTTP response for a ticket-expiry header, decodes the body as the codec header
 * directs, parses the JSON envelope and, when its code is 0, decodes "data" into UgcStoryResponse.
 * Every failure inside the try is rethrown as an ApiResponseException. The emit happens only after
 * all catches, so downstream errors propagate unwrapped. A missing "data" throws a data-null
 * exception instead of emitting.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.UgcStoryResponse
import li.etc.c.CryptoCodec

/**
 * Turns each raw HTTP response into one UgcStoryResponse for the downstream collector, or throws
 * an ApiResponseException.
 */
class StoryNewResponseCollector(
    private val downstream: FlowCollector<UgcStoryResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder.INSTANCE
        // Any non-empty value aborts with a ticket-expire exception before the body is read; an
        // empty value is ignored.
        value.header("X-Crucio-Ticket-Expire")
            ?.takeUnless { it.isNullOrEmpty() }
            ?.run { throw ApiResponseException.createTicketExpireException() }
        val apiResponse = try {
            val responseBody = value.body
            // The X-Crucio-Codec header selects how the body is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 is plain text, 1 is decoded bytes then gunzipped, and 2 is the same after
            // Base64 decoding; an unknown codec gives an empty string, whose parse fails and
            // becomes an I/O exception.
            val responseJson = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.decode(responseBody.bytes()))
                2 -> FileUtils.gunzipToString(CryptoCodec.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            ApiResponse.DEFAULT_CODE
            val contractObject = JsonHolder.json.parseToJsonElement(responseJson).jsonObject
            // A missing "code" counts as -1 and therefore takes the failure branch.
            val code = contractObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = contractObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message" when both keys exist.
            val message = when {
                contractObject.containsKey("msg") -> contractObject["msg"]?.jsonPrimitive?.contentOrNull
                contractObject.containsKey("message") -> contractObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            try {
                if (code != 0) {
                    // The raw "data" element, if any, travels in the exception as a JSON string.
                    throw ApiResponseException.createFailureCodeException(code, message, contractObject["data"]?.let {
                        JsonHolder.json.encodeToString(it)
                    })
                } else {
                    ApiResponse<UgcStoryResponse>(
                        code = code,
                        message = message,
                        timestamp = timestamp,
                        data = contractObject["data"]?.let {
                            // An absent "data" key leaves data null, which is handled after the
                            // try.
                            JsonHolder.json.decodeFromJsonElement<UgcStoryResponse>(it)
                        }
                    )
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                // Failures decoding "data" into UgcStoryResponse end up here.
                throw ApiResponseException.createResponseIOException(e)
            }
        } catch (e: ApiResponseException) {
            // Rethrown as is so the catch-all below does not turn it into an I/O failure.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // This runs outside the try, so downstream exceptions are not wrapped; a body such as
        // {"code":0} with no "data" throws createDataNullException carrying the code and message.
        apiResponse.run {
            data?.run {
                downstream.emit(this)
            } ?: throw ApiResponseException.createDataNullException(code, message)
        }
    }
}
