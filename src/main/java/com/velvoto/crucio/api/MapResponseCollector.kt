/*
 * Turns one HTTP response into a string map for the downstream collector. It rejects an expired
 * ticket, decodes and parses the JSON envelope, throws on a nonzero code or an absent "data", and
 * decodes "data" as a map.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class MapResponseCollector(
    private val downstream: FlowCollector<Map<String, String>>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Thrown before the try block, so it reaches the caller as the ticket-expire exception
        // itself.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = response.body
        val apiResponse = try {
            // Codec 0 or an unreadable header reads plain text; 1 decodes the raw bytes and then
            // gunzips; 2 Base64-decodes first. Any other value parses an empty string.
            val json = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    )
                )
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject
            // An absent code falls back to -1 and is treated as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The long value is read from "code" as well
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence whenever the key is present
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createApiException(code, message, data)
            }
            // The raw "data" element is kept for the map decode below.
            ApiResponse(code, message, codeLong, jsonObject["data"])
        } catch (e: ApiResponseException) {
            // Kept ahead of the catch-all so API errors are not rewrapped as IO errors.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        // Only an absent "data" key yields null here, and that raises the data-null exception with
        // the code and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // Decoding runs outside the try, so a failure to decode data as a map reaches the caller
        // as the decoder's own exception.
        downstream.emit(
            JsonHolder.json.decodeFromJsonElement(MapSerializer(String.serializer(), String.serializer()), data)
        )
    }
}
