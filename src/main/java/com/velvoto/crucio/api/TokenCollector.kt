/*
 * Takes the token string out of an API response and emits it downstream. The expiry-header check,
 * codec decoding, JSON parsing and failure-code handling are the same as in ApiResultCollector. On
 * success it keeps the data field as a JSON object and requires it to be present. It then emits
 * that object's token value.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class TokenCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body
        val json = try {
            // The codec header tells how the body text is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // Parse errors, body read errors and a root that is not a JSON object all end in the
            // Throwable branch below as IO exceptions.
            JsonHolder.json.parseToJsonElement(text).jsonObject
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val result = try {
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0
            val message = if (json.containsKey("msg")) {
                json["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                json["message"]?.jsonPrimitive?.contentOrNull
            }
            // Only code 0 counts as success. For example, code 401 throws with the message and the
            // data re-encoded as text.
            if (code != 0) {
                val data = json["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            // A data value that is not already a JsonObject is decoded as one, so an array or a
            // string fails here and is reported as an IO exception.
            val data = json["data"]?.let { if (it is JsonObject) it else JsonHolder.json.decodeFromJsonElement<JsonObject>(it) }
            ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A success envelope with no data key is reported with its code and message as a data-null
        // exception.
        val data = result.data ?: throw ApiResponseException.createDataNullException(
            code = result.code,
            message = result.message
        )
        // getValue throws NoSuchElementException when token is absent, and it sits outside the try
        // blocks, so that error is not wrapped. A JSON null token is emitted as an empty string.
        downstream.emit(data.getValue("token").jsonPrimitive.contentOrNull ?: "")
    }
}
