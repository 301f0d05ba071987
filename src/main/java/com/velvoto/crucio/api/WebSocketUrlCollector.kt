/*
 * WebSocketUrlCollector receives HTTP responses and emits only the websocket_url string from the
 * JSON envelope of each one. It first rejects a response that carries a ticket-expire header. A
 * codec header then chooses how the body is decoded into JSON text. Next it reads code, message
 * and data, and turns a non-zero code or absent data into an ApiResponseException. Every failure
 * reaches the caller as an ApiResponseException: timeouts keep their own kind, and all other
 * errors become IO exceptions.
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
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class WebSocketUrlCollector(private val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts the call before the body is read, whatever the
        // status code.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val codec = runCatching {
            // A missing or non-numeric header falls back to codec 0. For example, "abc" gives a
            // null from toIntOrNull, so the body is read as plain text.
            value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        }.getOrElse {
            // This mapping is repeated after each stage. An existing ApiResponseException passes
            // through, a socket timeout becomes a timeout exception, and anything else becomes an
            // IO exception.
            throw when (it) {
                is ApiResponseException -> it
                is SocketTimeoutException -> ApiResponseException.createResponseTimeoutException(it)
                else -> ApiResponseException.createResponseIOException(it)
            }
        }

        val json = JsonHolder.json
        // These values are set inside the parsing block, because that block returns only the root
        // object.
        var code = -1
        var codeAsLong = 0L
        var message: String? = null
        val jsonObject = runCatching {
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val source = when (codec) {
                0 -> {
                    // The body can be read only once, so each branch makes exactly one read.
                    value.body.string()
                }
                1 -> {
                    val bytes = PayloadDecoder.decode(value.body.bytes())
                    FileUtils2.gunzipToString(bytes)
                }
                2 -> {
                    val decoded = Base64.decode(value.body.bytes(), Base64.NO_WRAP)
                    val bytes = PayloadDecoder.decode(decoded)
                    FileUtils2.gunzipToString(bytes)
                }
                else -> {
                    ""
                }
            }
            // An unknown codec gives an empty string, and a root that is not an object also fails
            // here. Both cases end up as IO exceptions.
            val root = json.parseToJsonElement(source).jsonObject
            // A missing code gives -1, which is later treated as an error. A code outside the Int
            // range throws while being read.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            codeAsLong = root["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, "msg" is used instead of "message". A JSON null value
            // gives a null message.
            message = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else if (root.containsKey("message")) {
                root["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            root
        }.getOrElse {
            throw when (it) {
                is ApiResponseException -> it
                is SocketTimeoutException -> ApiResponseException.createResponseTimeoutException(it)
                else -> ApiResponseException.createResponseIOException(it)
            }
        }

        val apiResponse = runCatching {
            if (code != 0) {
                // The error data is re-encoded as a JSON string, or is null when there is no data
                // key.
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiErrorException(code, message, errorData)
            }
            val element = jsonObject["data"]
            val responseData = element?.let {
                // A data value that is not an object, JSON null included, fails to decode and is
                // reported as an IO exception. Only an absent key leaves the data null.
                if (it is JsonObject) it else json.decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse(code, message, codeAsLong, responseData)
        }.getOrElse {
            throw when (it) {
                is ApiResponseException -> it
                is SocketTimeoutException -> ApiResponseException.createResponseTimeoutException(it)
                else -> ApiResponseException.createResponseIOException(it)
            }
        }

        // The data-null exception keeps the envelope's code and message.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // An absent "websocket_url" is reported as an IO exception.
        @Suppress("UNCHECKED_CAST")
        val url = try {
            (data as Map<String, JsonElement>).getValue("websocket_url").jsonPrimitive.contentOrNull ?: ""
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Each response produces exactly one downstream emission.
        downstream.emit(url)
    }
}
