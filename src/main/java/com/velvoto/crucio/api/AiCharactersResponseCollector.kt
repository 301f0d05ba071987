/*
 * Turns each upstream HTTP response into an AI character page for the downstream collector, or
 * throws ApiResponseException. emit checks the ticket-expiry header, decodes the body by codec,
 * reads code and message from the JSON envelope, rejects non-zero codes, and then decodes the data
 * field. Both try blocks let ApiResponseException through unchanged and map timeouts and all other
 * throwables to timeout or IO exceptions, so callers only ever see ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.AiCharacterPageResponse as AiCharactersResponse
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.FileUtils2

class AiCharactersResponseCollector(val downstream: FlowCollector<AiCharactersResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header aborts before the body is read, so that response
        // emits nothing.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseString: String
        val jsonObject: JsonObject
        val responseCode: Int
        val message: String?
        val timestamp: Long

        try {
            val responseBody = value.body
            // Body codec from the X-Crucio-Codec header; an unknown codec yields an empty body
            responseString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                // A missing or non-numeric codec header falls back to 0, and the body is read as
                // plain text.
                0 -> responseBody.string()
                else -> ""
            }

            val json = JsonHolder.json
            // An empty string from an unknown codec, or a top-level value that is not an object,
            // throws here and surfaces as the IO exception below.
            jsonObject = json.parseToJsonElement(responseString).jsonObject
            // A missing code becomes -1, which the check below treats as a failure.
            responseCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0
            message = when {
                // msg takes precedence over message; if msg is present but JSON null, the message
                // is null with no fallback.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val response = try {
            val dataElement = jsonObject["data"]

            if (responseCode != 0) {
                // Any non-zero code fails; for example, code 1001 with data {"x":1} throws with
                // that object as JSON text in errorData.
                val errorData = if (dataElement != null) JsonHolder.json.encodeToString(JsonElement.serializer(), dataElement) else null
                throw ApiResponseException.createFailureCodeException(responseCode, message, errorData)
            }

            // A response with no data key yields null here and ends in the data-null exception
            // below.
            val data = if (dataElement != null) JsonHolder.json.decodeFromJsonElement(AiCharactersResponse.serializer(), dataElement) else null

            ApiResponse(responseCode, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        if (response.data != null && response.data is AiCharactersResponse) {
            downstream.emit(response.data)
        } else {
            throw ApiResponseException.createDataNullException(response.code, response.message)
        }
    }
}
