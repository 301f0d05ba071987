/*
 * Checks each HTTP response for an expired ticket and decodes the body according to the codec
 * header. It then parses the JSON envelope and emits one Unit downstream only when the code is 0.
 * Failures surface as ApiResponseException: a non-zero code carries the code, the message and the
 * re-encoded data. Timeouts and any other read or parse error are wrapped by separate factory
 * methods.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder
import unnamed.JsonHolder
import unnamed.gunzipToString

// code 为 0，为成功返回信息；
// code 不为 0，请求失败，详细错误信息被封装在 msg 里；
//          msg 为错误信息；
// 非以上，请求失败。
class ResponseCollector(val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder.INSTANCE

        // Any non-empty value in this header aborts at once, before the body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        try {
            val body = value.body
            // A missing or non-numeric header means codec 0, plain text. Codec 2 Base64-decodes
            // the body before the same decode-and-gunzip step that codec 1 uses.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> body.string()
                1 -> CryptoCodec.decode(body.bytes()).gunzipToString()
                2 -> CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)).gunzipToString()
                else -> ""
            }

            val jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, so the response is treated as a failure. A non-integer
            // code throws and is wrapped as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val success = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes priority over message, and a JSON null gives a null message.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val data = jsonObject["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }

            jsonObject["data"]
            ApiResponse(code, message, success, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // The emit sits outside the try, so exceptions thrown downstream pass through unwrapped.
        downstream.emit(Unit)
    }
}
