/*
 * Checks an HTTP response for a ticket-expired header, then decodes its body according to the
 * X-Crucio-Codec header and parses it as a JSON object with code, msg or message, and data fields.
 * A missing or non-zero code becomes a failure exception that carries the data re-serialized as a
 * JSON string. A socket timeout while reading or parsing is wrapped as a timeout exception, and
 * any other error is wrapped as an IO exception. Only a zero code lets the method reach the end,
 * where it emits Unit downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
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

/**
 * 检查响应码
 */
class ResponseCodeChecker(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The header is checked before the body is read and outside the try, so this exception
        // reaches the caller unwrapped.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        try {
            // A missing or non-numeric header counts as codec 0. An unknown codec leaves the
            // payload empty, which the parser rejects, so it ends as an IO exception.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val payload = when (codec) {
                0 -> body.string()
                1 -> unnamed.FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> unnamed.FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val result = json.parseToJsonElement(payload).jsonObject
            // A missing code counts as -1, so a body such as {"msg":"x"} is treated as a failure.
            val code = result["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = result["code"]?.jsonPrimitive?.long ?: 0L
            var message: String? = null
            // When both keys are present, msg takes precedence over message.
            if (result.containsKey("msg")) {
                message = result["msg"]?.jsonPrimitive?.contentOrNull
            } else if (result.containsKey("message")) {
                message = result["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                var data: String? = null
                result["data"]?.let {
                    data = json.encodeToString(it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            unnamed.ApiResponse<JsonElement>(code, message, timestamp, null)
        } catch (e: ApiResponseException) {
            // This branch comes first so the failure-code exception thrown above is not rewrapped
            // by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        downstream.emit(Unit)
    }
}
