/*
 * Adapts a flow of raw HTTP responses into parsed ApiResponse<WelcomeAltResponse> envelopes for
 * the wrapped collector. A ticket-expire header aborts at once. Otherwise the body is decoded per
 * the codec header, and a nonzero code becomes a failure-code exception. Unlike the draft
 * collector, it forwards the whole envelope, including a null data field, and leaves that case to
 * the consumer. Reading and parsing errors are rethrown as ApiResponseException, while errors
 * thrown by the downstream collector are not wrapped.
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

import li.etc.c.p.T

import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.WelcomeAltResponse
import unnamed.FileUtils2.bytesToString

class WelcomeFlowCollector(val collector: FlowCollector<ApiResponse<WelcomeAltResponse>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // A non-empty header value stops processing before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        try {
            val responseBody = value.body
            val innerJson = JsonHolder.json
            // X-Crucio-Codec: 0 plain text, 1 body passed through T.d, 2 Base64-decoded first and then passed through T.d
            val respStr = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> bytesToString(T.d(responseBody.bytes()))
                2 -> bytesToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // A header value outside 0 to 2 leaves an empty string, whose parse failure is
            // reported as a response IO exception.
            val obj = innerJson.parseToJsonElement(respStr).jsonObject
            // Without a code field the value is -1, which goes down the failure branch.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = obj["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key is checked before message, and a JSON null in either gives null.
            val msg = if (obj.containsKey("msg")) {
                obj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (obj.containsKey("message")) {
                obj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            when {
                code != 0 -> {
                    // On failure, the data element, if present, is attached to the exception as
                    // re-encoded JSON text.
                    throw ApiResponseException.createFailureCodeException(code, msg, obj["data"]?.let { innerJson.encodeToString(it) })
                }
                else -> {
                    val result = obj["data"]?.let {
                        innerJson.decodeFromJsonElement(WelcomeAltResponse.serializer(), it)
                    }
                    ApiResponse(code, msg, timestamp, result)
                }
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }.apply {
            // This runs only when the try block returned an envelope, because every catch branch
            // throws.
            collector.emit(this)
        }
    }
}
