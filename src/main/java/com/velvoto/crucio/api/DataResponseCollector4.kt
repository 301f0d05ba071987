/*
 * Turns each raw HTTP response into a SearchAiCharacterPageResponse for the downstream collector.
 * It checks headers, decodes and parses the body, reads code and message, and decodes data only
 * when the code is 0. Timeouts become timeout exceptions and other errors become IO exceptions. An
 * ApiResponseException passes through unchanged.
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
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.SearchAiCharacterPageResponse
import unnamed.JsonHolder
import li.etc.c.CryptoCodec

// Checks the API envelope of a response, decodes its data and forwards it downstream.
class DataResponseCollector4(
    private val downstream: FlowCollector<SearchAiCharacterPageResponse>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // This header is checked before the body is read, so any non-empty value fails fast
        // without consuming the stream.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpiredException()
        }
        val responseBody = response.body
        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val codeValue: Long
        val message: String?
        try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val bodyString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec yields an empty string, which fails to parse and is reported as an
            // IO exception. A body that is valid JSON but not an object is reported the same way.
            jsonObject = json.parseToJsonElement(bodyString).jsonObject
            // A missing code defaults to -1, so it counts as a failure below. A code outside the
            // Int range makes int throw, which also ends as an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both exist, and a msg holding JSON null gives null
            // without falling back to message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        val decoded: ApiResponse<SearchAiCharacterPageResponse>
        try {
            if (code != 0) {
                // For example, {"code":3,"msg":"x","data":{...}} throws a failure exception with
                // code 3, message x and the data re-encoded as a JSON string.
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataString)
            }
            // Data that does not match SearchAiCharacterPageResponse throws here and is reported as an IO
            // exception.
            val dataResult = jsonObject["data"]?.let { json.decodeFromJsonElement(SearchAiCharacterPageResponse.serializer(), it) }
            decoded = ApiResponse(code, message, codeValue, dataResult)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // A body with code 0 and no data field reaches here with null and ends in a data-null
        // exception instead of an emission.
        val data = decoded.data ?: throw ApiResponseException.Factory.createDataNullException(decoded.code, decoded.message)
        downstream.emit(data)
    }
}
