/*
 * Turns each HTTP response into one Unit signal for the downstream collector, but only when the
 * body decodes to a JSON object whose code is 0. It first checks the ticket-expire header, then
 * decodes the body according to the codec header, parses it and reads the code and message. A
 * nonzero code becomes a failure exception that carries the data field as a JSON string. Every
 * error along the way is rethrown as an ApiResponseException, with timeouts kept separate from the
 * rest.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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
import java.net.SocketTimeoutException

class EmptyResponseCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // 响应头带有票据过期标记时，直接抛出异常
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val jsonHolder = JsonHolder.json

        var responseCode = 0
        var responseTimestamp: Long = 0

        val jsonObject: JsonObject
        var message: String? = null

        try {
            // 按 codec header 解码 body，得到 json 字符串
            val responseCodec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val responseJson = when (responseCodec) {
                0 -> {
                    responseBody.string()
                }

                // Codec 1 runs the raw bytes through T.d and gunzips the result; codec 2 first
                // removes a NO_WRAP Base64 layer and then does the same.
                1 -> {
                    val decoded = T.d(responseBody.bytes())
                    FileUtils2.gunzipToString(decoded)
                }

                2 -> {
                    val decoded = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(T.d(decoded))
                }

                else -> {
                    ""
                }
            }

            // An unknown codec yields an empty string, which the parser rejects, so it surfaces as
            // a response IO exception; JSON that is not an object fails the same way.
            jsonObject = jsonHolder.parseToJsonElement(responseJson).jsonObject
            // A missing code becomes -1, so the check below treats the response as a failure.
            responseCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            responseTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L

            jsonObject.run {
                // The msg key wins whenever it exists, even when its value is JSON null, so
                // message is read only when msg is absent.
                message = if (containsKey("msg")) {
                    get("msg")?.jsonPrimitive?.contentOrNull
                } else if (containsKey("message")) {
                    get("message")?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
            }
        } catch (throwable: ApiResponseException) {
            throw throwable
        } catch (throwable: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(throwable)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        try {
            if (responseCode == 0) {
                ApiResponse<Unit>(responseCode, message, responseTimestamp, null)
            } else {
                val responseData = jsonObject["data"]?.let { jsonHolder.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(responseCode, message, responseData)
            }
        } catch (throwable: ApiResponseException) {
            throw throwable
        } catch (throwable: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(throwable)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        // This line is reached only when the code is 0.
        downstream.emit(Unit)
    }
}
