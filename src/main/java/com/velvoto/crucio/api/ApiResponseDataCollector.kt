/*
 * Turns each OkHttp Response into a SearchResponse for the downstream collector. A non-empty
 * ticket-expiry header aborts at once. Otherwise the body is read according to the X-Crucio-Codec
 * header, parsed as a JSON object, and its code and message are extracted. A code other than 0
 * becomes a failure exception; code 0 decodes the data field and emits it.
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
import unnamed.SearchResponse

class ApiResponseDataCollector(
    private val downstream: FlowCollector<SearchResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")

        // The expiry header is checked before the body is touched, so an expired ticket throws
        // without reading or decoding anything.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        } else {
            val json = JsonHolder.json
            var jsonObject: JsonObject? = null
            var codeInt: Int = -1
            var code: Long = 0L
            var message: String? = null

            try {
                // A missing or non-numeric codec header counts as 0 (plain text). An unrecognised
                // value such as 3 yields an empty string, which fails JSON parsing and ends as a
                // response IO exception.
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
                        // Mode 2 strips Base64 first, then applies the same decode-and-gunzip
                        // steps as mode 1.
                        val bytes = response.body.bytes()
                        val decoded = Base64.decode(bytes, Base64.NO_WRAP)
                        val unzipped = CryptoCodec.PayloadDecoder.decode(decoded)
                        FileUtils2.gunzipToString(unzipped)
                    }
                    else -> ""
                }
                jsonObject = json.parseToJsonElement(responseString).jsonObject
                // A missing code gives -1, which takes the failure path below. The same field is
                // read again as a Long and stored as the timestamp, so code 0 yields timestamp 0.
                codeInt = jsonObject?.get("code")?.jsonPrimitive?.int ?: -1
                code = jsonObject?.get("code")?.jsonPrimitive?.long ?: 0L
                // msg wins over message when both exist; a msg holding JSON null gives null
                // without falling back to message.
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
            val apiResp: ApiResponse<SearchResponse> = try {
                if (codeInt != 0) {
                    val errorData = jsonCheck["data"]?.let {
                        json.encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.createFailureCodeException(codeInt, message, errorData)
                } else {
                    val dataElement = jsonCheck["data"]
                    // A missing data field leaves parsedData null, which the check after this
                    // block reports as a data-null error.
                    val parsedData = if (dataElement != null) {
                        json.decodeFromJsonElement(SearchResponse.serializer(), dataElement)
                    } else {
                        null
                    }
                    ApiResponse(
                        code = codeInt,
                        message = message,
                        timestamp = code,
                        data = parsedData,
                    )
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }

            val data = apiResp.data ?: throw ApiResponseException.createDataNullException(apiResp.code, apiResp.message)
            // Emitting happens outside the try blocks, so exceptions thrown by the downstream
            // collector reach the caller unwrapped.
            downstream.emit(data)
        }
    }
}
