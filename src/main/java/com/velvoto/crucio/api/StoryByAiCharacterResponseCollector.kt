/*
 * Decodes each OkHttp response into a JSON envelope and passes the ChatResponse from its data
 * field to a nullable downstream. When that field is absent, it passes null instead. The steps run
 * in order: a ticket-expiry check, codec-driven body decoding, reading code and message, then a
 * success check. A non-zero code raises a failure-code exception, and any other error reaches
 * callers as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import li.etc.c.CryptoCodec
import unnamed.ApiResponse
import unnamed.ChatResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class StoryByAiCharacterResponseCollector(val downstream: FlowCollector<ChatResponse?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This check precedes any body read, so a non-empty header fails the response regardless
        // of its content.
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val bodyValue = value.body

        val code: Int
        val status: Long
        val message: String?
        val jsonObject: JsonObject

        try {
            // Codec 0: plain body, 1: encoded bytes, 2: Base64 of the encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // For example, header "2" means Base64 decoding, then CryptoCodec decoding, then
            // gunzip. An absent or non-numeric header reads the body as plain text.
            val jsonString = when (codec) {
                0 -> bodyValue.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.shared.decode(bodyValue.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.shared.decode(Base64.decode(bodyValue.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }

            val defaultJsonObject = JsonHolder.json.parseToJsonElement(jsonString).jsonObject

            // A missing code defaults to -1, so an envelope without a code is reported as a
            // failure.
            code = defaultJsonObject["code"]?.jsonPrimitive?.int ?: -1
            status = defaultJsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When the msg key exists it is used even if its value is JSON null.
            message = if (defaultJsonObject.containsKey("msg")) {
                defaultJsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                defaultJsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            jsonObject = defaultJsonObject
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val dataContent = try {
            if (code != 0) {
                val jsonElement = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, jsonElement)
            } else {
                // A missing data key leaves element null, which is emitted downstream as null
                // rather than raising an error.
                val element = jsonObject["data"]?.let {
                    JsonHolder.json.decodeFromJsonElement(ChatResponse.serializer(), it)
                }
                ApiResponse(code, message, status, element)
            }
        } catch (e: ApiResponseException) {
            // This keeps the failure-code exception from being rewrapped as an IO exception by the
            // Throwable handler.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        downstream.emit(dataContent.data)
    }
}
