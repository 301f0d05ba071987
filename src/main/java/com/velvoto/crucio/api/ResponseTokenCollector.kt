/*
 * Reads an HTTP response, decodes its body according to the X-Crucio-Codec header, checks the JSON
 * envelope's code and emits the data object's token string to the downstream collector. Decoding,
 * the code check and the exception mapping all happen inside one try block. Only the token
 * extraction runs after that block, so it falls outside the mapping.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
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
import unnamed.FileUtils
import unnamed.JsonHolder

/**
 * Converts a raw API response into the `token` string of its data object and emits it downstream.
 * Failure codes, timeouts, read errors and a missing data object are turned into [ApiResponseException].
 */
class ResponseTokenCollector(
    val downstream: FlowCollector<String>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // A non-empty X-Crucio-Ticket-Expire header aborts before the body is read, while a
        // present but empty header is ignored.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = response.body
        val apiResponse = try {
            // A missing or non-numeric codec header falls back to 0, which reads the body as plain
            // text.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // The codec header tells how the body has to be decoded; unknown codecs give an empty string
            val responseString = when (codec) {
                0 -> body.string()
                // Codec 1 runs the raw bytes through T.d and then gunzips them, and codec 2
                // Base64-decodes with NO_WRAP before the same steps.
                1 -> FileUtils.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils.gunzipToString(
                    T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)),
                )

                else -> ""
            }
            val json = JsonHolder.json
            // The empty string from an unknown codec fails to parse here and ends up as a response
            // IO exception.
            val root = json.parseToJsonElement(responseString).jsonObject
            // A missing code becomes -1 and is therefore handled as a failure code.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // The failure exception carries the message and the data element re-encoded as a JSON
            // string, or null when there is no data.
            if (code != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(
                    code,
                    msg,
                    root["data"]?.let {
                        json.encodeToString(JsonElement.serializer(), it)
                    },
                )
            }
            val jsonObj = root["data"]?.let {
                // A data element that is already a JsonObject is used as is, and any other value
                // goes through the JsonObject serializer, whose failure is reported as an IO
                // exception.
                if (it is JsonObject) it else json.decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse<JsonObject?>(
                code = code,
                message = msg,
                data = jsonObj,
                timestamp = timestamp,
            )
        } catch (e: ApiResponseException) {
            // The exception is rethrown unchanged so the catch-all does not rewrap it as an IO
            // exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // ---- Token-specific data path ----
        val data = apiResponse.data
            ?: throw ApiResponseException.Factory.createDataNullException(
                apiResponse.code,
                apiResponse.message,
            )
        // getValue throws NoSuchElementException when token is absent, and because this runs after
        // the try it is not turned into ApiResponseException; a JSON null token becomes an empty
        // string.
        val token = data.getValue("token").jsonPrimitive.contentOrNull ?: ""
        downstream.emit(token)
    }
}
