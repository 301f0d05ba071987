/*
 * Turns each HTTP response from an upstream flow into a decoded author-says payload and forwards
 * it to a downstream collector. emit first checks the ticket-expiry header, then uses the codec
 * header to pick how body bytes become text, parses the JSON envelope, and either wraps a zero
 * code in ApiResponse2 or throws. Failures while decoding and parsing reach the caller as
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiDefaults
import unnamed.ApiResponse2
import unnamed.StoryAuthorSaysResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.ByteDecoder

class AuthorSaysFlowCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        val apiDefaults = ApiDefaults.instance
        // This runs before the body is read, so an expired ticket throws without consuming the
        // body.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val responseBody = response.body
        val apiResponse2 = runCatching {
            // A missing or non-numeric header falls back to 0, plain text. An unknown value yields
            // empty text, whose parse then throws and is wrapped by fromThrowable.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 sends encoded bytes, codec 2 sends the same bytes Base64-wrapped
            val rawBody = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(responseBody.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(rawBody).jsonObject
            // A missing code becomes -1, so the envelope is treated as an error; for example
            // {"data":{}} throws serverError(-1, null, "{}").
            val errorCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val errorMessage = when {
                // msg wins over message whenever that key exists, even if its value is JSON null.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            val data = jsonObject["data"]
            when (errorCode) {
                0 -> {
                    ApiResponse2(
                        errorCode,
                        errorMessage,
                        codeAsLong,
                        data?.run {
                            JsonConfig.json().decodeFromJsonElement(StoryAuthorSaysResponse.serializer(), this)
                        }
                    )
                }
                else -> {
                    val body = data?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.serverError(errorCode, errorMessage, body)
                }
            }
        }.getOrElse { e ->
            throw when (e) {
                is ApiResponseException -> e
                is SocketTimeoutException -> ApiResponseException.timeout(e)
                else -> ApiResponseException.fromThrowable(e)
            }
        }
        // This is outside runCatching, so failures from the downstream collector are not
        // converted; null data is forwarded as null.
        downstream.emit(apiResponse2.data)
    }
}
