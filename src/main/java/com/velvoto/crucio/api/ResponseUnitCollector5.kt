/*
 * Checks each upstream Response for success and emits Unit downstream, never decoding a payload.
 * emit rejects an expired ticket header, decodes the body text per the codec header, parses the
 * JSON envelope and throws unless its code is 0. Errors while decoding and parsing leave as
 * ApiResponseException: socket timeouts become timeout exceptions and everything else becomes an
 * IO exception.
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

class ResponseUnitCollector5<T>(
    val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not okhttp Response objects fail this cast outside the try blocks, so
        // they are not rewrapped.
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val response2 = response.body
        val finalValue: String = try {
            // X-Crucio-Codec tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
            val finalValue2 = response.header("X-Crucio-Codec")
            // A missing or non-numeric header means codec 0, which reads the body as a plain
            // string.
            val h3 = finalValue2?.toIntOrNull() ?: 0
            when (h3) {
                0 -> response2.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(response2.bytes()))
                // Base64 flag 2 is NO_WRAP; the decoded bytes then pass through the same two steps
                // as codec 1.
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(response2.bytes(), 2)))
                else -> ""
            }
        } catch (exception: ApiResponseException) {
            throw exception
        } catch (exception2: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exception2)
        } catch (exception2: Throwable) {
            throw ApiResponseException.createResponseIOException(exception2)
        }

        val apiResponse2: ApiResponse<Unit>
        try {
            val jsonObject3 = JsonHolder.json.parseToJsonElement(finalValue).jsonObject
            val jsonElement3: JsonElement? = jsonObject3["code"]
            // A missing "code" gives -1, which fails the check below; a non-integer code throws
            // and becomes an IO exception.
            val h: Int = (jsonElement3?.jsonPrimitive?.int ?: -1)
            val jsonElement4 = jsonObject3["code"]
            val longValue = (jsonElement4?.jsonPrimitive?.long ?: 0L)
            // A present "msg" key wins even when its value is null.
            val jsonElement5: JsonElement? = if (jsonObject3.containsKey("msg")) {
                jsonObject3["msg"]
            } else {
                jsonObject3["message"]
            }
            val apiResponseJsonElement = jsonElement5?.jsonPrimitive?.contentOrNull
            try {
                // Example: {"code":3,"message":"denied"} throws a failure exception with 3,
                // "denied" and null, since "data" is absent.
                if (h != 0) {
                    val jsonElement6: JsonElement? = jsonObject3["data"]
                    val jsonElement7: String? = if (jsonElement6 != null) JsonHolder.json.encodeToString(JsonElement.serializer(), jsonElement6) else null
                    throw ApiResponseException.createFailureCodeException(h, apiResponseJsonElement, jsonElement7)
                }

                // On success "data" is not read.
                apiResponse2 = ApiResponse(h, apiResponseJsonElement, longValue, null)
            } catch (exception: ApiResponseException) {
                throw exception
            } catch (exception2: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(exception2)
            } catch (exception2: Throwable) {
                throw ApiResponseException.createResponseIOException(exception2)
            }
        } catch (exception: ApiResponseException) {
            throw exception
        } catch (exception2: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exception2)
        } catch (exception2: Throwable) {
            throw ApiResponseException.createResponseIOException(exception2)
        }

        // Only reached with code 0; the emitted value is Unit cast to T.
        downstream.emit(Unit as T)
    }
}
