/*
 * Turns each HTTP response from the upstream flow into one AiCharacterResponse for the wrapped
 * collector, or throws an ApiResponseException instead. The body is decoded according to the
 * X-Crucio-Codec header and parsed as a JSON envelope with code, msg or message, and data fields.
 * Only code 0 with a present data field reaches the downstream collector. Errors are mapped in two
 * stages, so parse failures, timeouts and server failure codes each surface as their own exception
 * kind.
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
import unnamed.AiCharacterResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class AiCharacterResponseCollector(private val collector: FlowCollector<AiCharacterResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is touched, so any non-empty value aborts the response without
        // reading or decoding it.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body

        val json = JsonHolder.json

        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // A missing or non-numeric header falls back to 0, plain text; for example "2" means
            // Base64 text that is decoded, passed through T.d and then gunzipped, while "1" skips
            // the Base64 step.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                1 -> {
                    FileUtils2.gunzipToString(T.d(body.bytes()))
                }

                2 -> {
                    val byteArray = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(T.d(byteArray))
                }

                0 -> body.string()

                else -> ""
            }

            // An unknown codec leaves empty text, which parseToJsonElement rejects; that, a
            // non-object root or a non-integer code all end up as response IO exceptions.
            jsonObject = json.parseToJsonElement(text).jsonObject

            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The timestamp is taken from the "code" field as well
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even when its value is JSON null, which gives a
            // null message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            // Exceptions that already have the API type pass through unchanged rather than being
            // wrapped as IO errors.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            val dataElement = jsonObject["data"]
            // A missing code was parsed as -1, so it also fails here; any data is re-encoded as
            // JSON text for the exception.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    dataElement?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            val data = dataElement?.let {
                json.decodeFromJsonElement(AiCharacterResponse.serializer(), it)
            }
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
        // Code 0 without a data field still fails, carrying the code and message.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        collector.emit(data)
    }
}
