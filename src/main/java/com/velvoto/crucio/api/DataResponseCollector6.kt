/*
 * Turns each upstream HTTP response into one RecommendUserResponse for the wrapped collector, or
 * throws an ApiResponseException. emit checks the ticket-expiry header, decodes the body by the
 * codec header, and parses a JSON envelope of code, message and data. It forwards data only when
 * code is 0 and data is present.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RecommendUserResponse

internal class DataResponseCollector6(
    private val collector: FlowCollector<RecommendUserResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is touched, so any non-empty value of this header ends the flow
        // with a ticket-expire error.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = value.body
        val apiResponse: ApiResponse<RecommendUserResponse> = try {
            // Codec header: 0 plain body, 1 body run through PayloadDecoder, 2 Base64 body run through PayloadDecoder
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.bytesToString(PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so a body without code is reported as an API code error,
            // not as success.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message: if msg is present but JSON null, the message stays null even
            // when message has text.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // Any data sent with an error is passed on as its JSON text, or null when the key
                // is absent.
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiCodeException(code, message, errorData)
            }
            val responseData = jsonObject["data"]?.let {
                json.decodeFromJsonElement(RecommendUserResponse.serializer(), it)
            }
            ApiResponse(code, message, codeLong, responseData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Outside the try, so a code 0 response with no data key fails with a data-null error
        // carrying the code and message rather than an IO error.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        collector.emit(data)
    }
}
