/*
 * Checks one OkHttp response for an expired ticket, decodes and parses its JSON body, and raises
 * an ApiResponseException unless "code" equals 0. On success it forwards only Unit to the wrapped
 * collector, not the parsed content. Timeouts while reading become timeout exceptions, and other
 * errors become IO exceptions.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class BindQQResponseCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast happens before the try, so a non-Response value fails with an unwrapped
        // ClassCastException.
        val response = value as Response
        val expire = response.header("X-Crucio-Ticket-Expire")
        // The header value itself is ignored; presence with any text is enough to raise the
        // ticket-expire exception.
        if (!expire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val responseBody = response.body
        try {
            val json = JsonHolder.json
            // Codec 0: plain text, 1: encoded bytes, 2: Base64 of the encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // With no codec header, or a non-numeric one, the body is read as plain text (codec
            // 0).
            val string = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val defaultCode = -1
            // A body that is valid JSON but not an object fails at jsonObject and is reported as
            // an IO exception.
            val tokElement = json.parseToJsonElement(string)
            val tokEle = tokElement.jsonObject
            val code = tokEle["code"]?.jsonPrimitive?.int ?: defaultCode
            val timestamp = tokEle["code"]?.jsonPrimitive?.long ?: 0L
            // A body such as {"code":5,"message":"busy"} yields message "busy" because "msg" is
            // absent.
            val message = if (tokEle.containsKey("msg")) {
                tokEle["msg"]?.jsonPrimitive?.contentOrNull
            } else if (tokEle.containsKey("message")) {
                tokEle["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            try {
                if (code == 0) {
                    // With code 0, no exception is thrown and control falls through to the
                    // downstream emit.
                    val data = tokEle["data"]
                    ApiResponse(code, message, timestamp, null)
                } else {
                    val data: String? = tokEle["data"]?.let { dataTokEle ->
                        json.encodeToString(JsonElement.serializer(), dataTokEle)
                    }
                    throw ApiResponseException.Factory.createFailureCodeException(code, message, data)
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                // A SocketTimeoutException raised while handling the body is mapped to the
                // factory's timeout exception rather than the generic IO one.
                throw ApiResponseException.Factory.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(e)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // The downstream collector sees Unit once per successful response.
        downstream.emit(Unit)
    }
}
