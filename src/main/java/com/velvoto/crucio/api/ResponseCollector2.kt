/*
 * Checks each HTTP response, decodes its body as the X-Crucio-Codec header says, and parses it as
 * a JSON envelope with a code and a msg or message field. Every failure becomes an
 * ApiResponseException: a ticket-expire header, a timeout, any other read or parse error, and any
 * non-zero code. Only when code is 0 does it emit to the downstream collector.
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
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseCollector2(private val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty ticket-expire header fails the response before its body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body
        val json = JsonHolder.json

        // The X-Crucio-Codec header tells how the body text is encoded
        val codecType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        val body: String
        try {
            // Codec 1 is decoded with CryptoCodec and then gunzipped; codec 2 is first
            // Base64-decoded without line wrapping and then handled like codec 1. Any other value
            // gives an empty body, which fails to parse below and is reported as an IO exception.
            body = when (codecType) {
                0 -> responseBody.string()
                1 -> {
                    val bytes = responseBody.bytes()
                    val plainBytes = CryptoCodec.decode(bytes)
                    FileUtils2.gunzipToString(plainBytes)
                }
                2 -> {
                    val bytes = responseBody.bytes()
                    val decodeBytes = Base64.decode(bytes, Base64.NO_WRAP)
                    val plainBytes = CryptoCodec.decode(decodeBytes)
                    FileUtils2.gunzipToString(plainBytes)
                }
                else -> ""
            }
        } catch (e: ApiResponseException) {
            // An ApiResponseException is rethrown as it is, so it is not wrapped twice; timeouts
            // and all other errors are turned into their own exception kinds.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val rootNode: JsonObject
        val code: Int
        val ts: Long
        var message: String?
        try {
            rootNode = json.parseToJsonElement(body).jsonObject
            // A missing code becomes -1 and so fails later as a non-zero code; a code that is not
            // an integer throws here and is reported as an IO exception.
            code = rootNode["code"]?.jsonPrimitive?.int ?: -1
            ts = rootNode["code"]?.jsonPrimitive?.long ?: 0L
            // msg is used whenever that key exists, even if its value is null, so message is read
            // only when msg is absent.
            message = if (rootNode.contains("msg")) {
                rootNode["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                rootNode["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            if (code == 0) {
                val apiResponse = ApiResponse(code, message, ts, null)
            } else {
                // On failure the data field, if there is one, is encoded back to a JSON string and
                // carried by the exception.
                val data = rootNode["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Downstream receives Unit only after every check has passed, never the parsed body.
        downstream.emit(Unit)
    }
}
