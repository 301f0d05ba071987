/*
 * Turns each OkHttp response into a single Unit signal for the downstream collector once the
 * response is checked for success. A non-empty ticket-expire header aborts at once. Otherwise the
 * body is decoded according to the codec header and parsed as a JSON object, and its code field
 * decides between throwing a failure-code exception and emitting. Failures raised inside the
 * decoding block surface as ApiResponseException, with socket timeouts and other throwables
 * wrapped in their own kinds.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ChatResponseCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")

        // This check sits outside the try block, so the ticket-expire exception reaches the caller
        // without being wrapped.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body

        try {
            // The codec header selects how the body has to be decoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, which the check below treats as a failure.
            val code: Int = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp: Long = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If the msg key is present, message is read only from msg, even when its value is
            // null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(code, message, jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(it)
                })
            } else {
                jsonObject["data"]

                ApiResponse(code, message, timestamp, null)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }.let { downstream.emit(Unit) }
    }
}
