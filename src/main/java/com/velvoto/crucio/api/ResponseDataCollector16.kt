/*
 * Turns each OkHttp Response of a call into a NotifyCountResponse and passes it to a downstream
 * collector. The body is decoded as a codec header says, then parsed as a JSON envelope holding
 * code, message and data. Only a zero code with non-null data reaches downstream. Failures while
 * decoding and parsing leave as ApiResponseException, so callers deal with one exception type.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.NotifyCountResponse
import app.network2.ResponseParser
import java.net.SocketTimeoutException

/**
 * Sits between two flows: upstream emits the raw Response, and this class forwards only the
 * decoded payload to downstream.
 */
class ResponseDataCollector16(val downstream: FlowCollector<NotifyCountResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val res: Response = value
        val parser: ResponseParser = ResponseParser
        // Any non-empty expired-ticket header stops processing before the body is read, whatever
        // the status or content.
        if (!res.header("X-Crucio-Ticket-Expire").isNullOrEmpty())
            throw ApiResponseException.createTicketExpireException()
        val body: ResponseBody = res.body
        val apiResponse: ApiResponse<NotifyCountResponse?> = try {
            // The codec header tells how the body is encoded: 0 plain, 1 raw bytes, 2 Base64 bytes
            val content: String = when (res.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header falls back to 0, so the body is read as
                // plain text.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.INSTANCE.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.INSTANCE.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val responseJson: JsonObject = JsonHolder.json.parseToJsonElement(content).jsonObject
            val codeElement = responseJson["code"]
            // A missing code becomes -1, which is non-zero and so is reported as a failure below.
            val code: Int = if (codeElement == null) -1 else codeElement.jsonPrimitive.int
            val timestampElement = responseJson["code"]
            val timestamp: Long = if (timestampElement == null) 0 else timestampElement.jsonPrimitive.long
            val message: String?
            if (responseJson.containsKey("msg")) {
                val msgElement = responseJson["msg"]
                message = if (msgElement == null) null else msgElement.jsonPrimitive.contentOrNull
            } else {
                val messageElement = responseJson["message"]
                message = if (messageElement == null) null else messageElement.jsonPrimitive.contentOrNull
            }
            try {
                if (code != 0) {
                    // On a non-zero code the data field, if present, is encoded back to JSON text
                    // and carried in the exception, e.g. code 401 with data {"a":1} carries the
                    // string {"a":1}.
                    throw ApiResponseException.createFailureCodeException(code, message, responseJson.get("data").let { r -> if (r == null) null else JsonHolder.json.encodeToString(JsonElement.serializer(), r) })
                } else {
                    ApiResponse(code, message, timestamp, responseJson["data"]?.let { r -> JsonHolder.json.decodeFromJsonElement(NotifyCountResponse.serializer(), r) })
                }
            } catch (exc: ApiResponseException) {
                // Typed exceptions pass through unchanged, so a failure-code exception is not
                // rewrapped as an IO error by the catch-all below.
                throw exc
            } catch (exc: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(exc)
            } catch (e2: Throwable) {
                throw ApiResponseException.createResponseIOException(e2)
            }
        } catch (exc: ApiResponseException) {
            throw exc
        } catch (exc: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exc)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A success envelope whose data is absent or null still fails, carrying the code and
        // message.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
