/*
 * Turns each HTTP response into a UgcTransactionsResponse and emits it downstream, throwing
 * ApiResponseException for any failure. It checks the ticket-expire header first, then decodes the
 * body according to the codec header. It then parses the JSON envelope and rejects nonzero codes.
 * Finally it requires a non-null "data" payload.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse
import java.net.SocketTimeoutException

class DialogActionResponseCollector(private val downstream: FlowCollector<UgcTransactionsResponse>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty ticket-expire header aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val apiResponse = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val body = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(T.d(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(
                    T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)),
                )

                else -> ""
            }
            val json = JsonHolder.json.parseToJsonElement(body).jsonObject
            // A missing "code" becomes -1, so the response is treated as a failure.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // If the "msg" key is present, "message" is never consulted, even when "msg" holds a
            // JSON null.
            val msg = if (json.containsKey("msg")) {
                json["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                json["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                // The raw "data" element is re-encoded as a JSON string so the failure exception
                // can carry it.
                val data = json["data"]
                throw ApiResponseException.createFailureCodeException(
                    code,
                    msg,
                    data?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) },
                )
            } else {
                // A missing "data" key leaves data null, which is rejected after the try block.
                val data = json["data"]?.let {
                    JsonHolder.json.decodeFromJsonElement<UgcTransactionsResponse>(it)
                }
                ApiResponse(code, msg, timestamp, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A success code alone is not enough: the payload must be present to emit anything.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
