/*
 * Checks each OkHttp Response for API success and signals it downstream with Unit, discarding any
 * payload. It applies the same ticket-expiry check, X-Crucio-Codec body decoding, JSON parsing and
 * code/message extraction as the SearchResponse collector. When code is not 0 it throws a failure
 * exception instead. Read and parse errors are converted into ApiResponseException.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseUnitCollector2(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")

        // Throws before the body is read, so an expired ticket never reaches decoding.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        } else {
            val json = JsonHolder.json
            var jsonObject: JsonObject? = null
            var codeInt: Int = -1
            var code: Long = 0L
            var message: String? = null

            try {
                // Codec 0 or a missing or unparsable header reads plain text, 1 decodes then
                // gunzips, and 2 removes Base64 first. Any other number gives an empty string that
                // fails parsing.
                val responseString = when ((response.header("X-Crucio-Codec") ?: "0").toIntOrNull() ?: 0) {
                    0 -> response.body.string()

                    // Encoded body
                    1 -> {
                        val bytes = response.body.bytes()
                        val decoded = CryptoCodec.PayloadDecoder.decode(bytes)
                        FileUtils2.gunzipToString(decoded)
                    }

                    // Base64-wrapped encoded body
                    2 -> {
                        val bytes = response.body.bytes()
                        val decoded = Base64.decode(bytes, Base64.NO_WRAP)
                        val unzipped = CryptoCodec.PayloadDecoder.decode(decoded)
                        FileUtils2.gunzipToString(unzipped)
                    }
                    else -> ""
                }
                jsonObject = json.parseToJsonElement(responseString).jsonObject
                // Without a code field codeInt stays -1 and the response is treated as a failure;
                // a non-integer code throws and becomes an IO exception.
                codeInt = jsonObject?.get("code")?.jsonPrimitive?.int ?: -1
                code = jsonObject?.get("code")?.jsonPrimitive?.long ?: 0L
                message = when {
                    jsonObject != null && jsonObject.containsKey("msg") == true -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                    jsonObject != null && jsonObject.containsKey("message") == true -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }

            val jsonCheck = jsonObject
            val apiResp: ApiResponse<Unit> = try {
                if (codeInt != 0) {
                    // On failure the data field, if present, is re-serialised to a JSON string
                    // that travels with the exception. With code 5 and data {"x":1}, the exception
                    // gets 5, the message and that string.
                    val errorData = jsonCheck["data"]?.let {
                        json.encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.createFailureCodeException(codeInt, message, errorData)
                } else {
                    // Success keeps no payload: data is set to null whatever the body's data field
                    // holds.
                    ApiResponse(
                        code = codeInt,
                        message = message,
                        timestamp = code,
                        data = null,
                    )
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }

            // Emitted only after a zero code, and outside the try blocks, so downstream errors are
            // not wrapped.
            downstream.emit(Unit)
        }
    }
}
