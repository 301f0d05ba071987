/*
 * Turns each OkHttp response into a JSON envelope and emits the ChatResponse decoded from its data
 * field. The steps run in order: a ticket-expiry header check, body decoding chosen by the codec
 * header, reading code and message, then a success check on code. Every failure leaves as an
 * ApiResponseException, with timeouts and other errors rewrapped. Downstream only receives
 * non-null values.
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

class CreateStoryResponseCollector(val downstream: FlowCollector<ChatResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This runs before the body is read, so any non-empty value aborts with a ticket-expire
        // exception whatever the body holds.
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
            // A missing or non-numeric header means codec 0. For example, "abc" gives null from
            // toIntOrNull, so the body is read as plain text. An unknown number such as 3 yields
            // an empty string, which fails to parse below and is rethrown as a response IO
            // exception.
            val jsonString = when (codec) {
                0 -> bodyValue.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.shared.decode(bodyValue.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.shared.decode(Base64.decode(bodyValue.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }

            val defaultJsonObject = JsonHolder.json.parseToJsonElement(jsonString).jsonObject

            // A missing code becomes -1, which the success check treats as a failure. A
            // non-numeric code throws and is rewrapped as an IO exception.
            code = defaultJsonObject["code"]?.jsonPrimitive?.int ?: -1
            status = defaultJsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key wins whenever it is present, even when it holds JSON null, in which case
            // message is null and the message key is never read.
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

        val apiResponse = try {
            val dataContent = if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                // The failure exception carries the raw data field re-serialized as a JSON string,
                // or null when there is no data field.
                throw ApiResponseException.Factory.createFailureCodeException(code, message, errorData)
            } else {
                val jsonElement = jsonObject["data"]
                if (jsonElement == null) {
                    null
                } else {
                    JsonHolder.json.decodeFromJsonElement(ChatResponse.serializer(), jsonElement)
                }
            }
            ApiResponse(code, message, status, dataContent)
        } catch (e: ApiResponseException) {
            // This is caught first so that the failure-code exception thrown above passes through
            // instead of being rewrapped as an IO exception by the Throwable handler.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // A success code without a data field fails here with a data-null exception that carries
        // the code and message.
        downstream.emit(
            apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(
                apiResponse.code,
                apiResponse.message
            )
        )
    }
}
