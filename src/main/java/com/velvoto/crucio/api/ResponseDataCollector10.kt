/*
 * Converts each HTTP response into an ApiResponse whose data is a JSON object or null, and emits
 * it downstream. Responses with the ticket-expire header are rejected. Otherwise the body is
 * decoded to text according to the codec header and parsed, and the code, timestamp and message
 * are read. Code 0 produces the ApiResponse. Any other code throws a failure exception carrying
 * the data as JSON text, and unexpected errors are rewrapped as timeout or IO exceptions.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonConfig
import java.net.SocketTimeoutException
import okhttp3.Response

/**
 * 将响应解析为[ApiResponse]
 */
class ResponseDataCollector10(private val downstream: FlowCollector<ApiResponse<JsonObject?>>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // The expiry check runs before the body is read, so an expired ticket is reported even
        // when the body is malformed.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonConfig.json

        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // 0: 明文，1: 解码，2: Base64后再解码
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // For example, header 1 passes the raw bytes through T.d. An unknown codec yields an
            // empty string, which later fails to parse and becomes an IO exception.
            val str = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            jsonObject = json.parseToJsonElement(str).jsonObject

            // A missing code becomes -1, which the success check treats as a failure.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When the msg key exists it is used even if null. Otherwise message is read, or left
            // null if that key is absent too.
            message = (if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]
            } else {
                jsonObject["message"]
            })?.jsonPrimitive?.contentOrNull
        } catch (e: ApiResponseException) {
            // Rethrowing here keeps already-built exceptions from being rewrapped as IO errors.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        val data = try {
            val dataJsonElement = jsonObject["data"]
            if (code == 0) {
                // A missing data key and a JSON null both give null data. An array or primitive is
                // decoded as an object, which throws and is reported as an IO exception.
                val dataValue = dataJsonElement?.let {
                    if (it is JsonObject) {
                        it
                    } else if (it is JsonNull) {
                        null
                    } else {
                        json.decodeFromJsonElement(JsonObject.serializer(), it)
                    }
                }
                ApiResponse<JsonObject?>(code, message, timestamp, dataValue)
            } else {
                // The failing response's data travels as JSON text inside the exception, so
                // callers can still inspect it.
                val content = dataJsonElement?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, content)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        // This is reached only after all parsing succeeds, so exactly one ApiResponse is emitted
        // per response.
        downstream.emit(data)
    }
}
