/*
 * Turns each HTTP response into one AiChatProductResponse for the downstream collector, or throws
 * an ApiResponseException. A ticket-expire header aborts first. The body is then decoded as the
 * codec header says and parsed as a JSON envelope of code, message and data. A non-zero code
 * becomes an API error, and a zero code with absent data becomes a data-null error.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AiChatProductResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class AiChatProductsResponseCollector(
    @JvmField val downstream: FlowCollector<AiChatProductResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header fails the call before the body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val longCode: Long
        val message: String?
        try {
            // Codec 1 is CryptoCodec-encoded bytes, codec 2 is the same wrapped in Base64
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec gives empty text, which the JSON parser rejects, so it ends as a
            // response IO exception.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and is reported as an API error below; a non-integer code
            // makes int throw here and becomes an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist, even when msg holds JSON null.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (failure: ApiResponseException) {
            throw failure
        } catch (timeout: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(timeout)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }
        val response = try {
            if (code != 0) {
                // The raw data element is re-encoded as a JSON string so the API error carries it.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiException(code, message, data)
            }
            // Data that does not match the product serializer throws here and becomes an IO
            // exception.
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(AiChatProductResponse.serializer(), it) }
            ApiResponse(code, message, longCode, data)
        } catch (failure: ApiResponseException) {
            throw failure
        } catch (timeout: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(timeout)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }
        // Reached with null only when the data key is absent, since JSON null data fails decoding
        // above.
        val unwrapped = response.data
            ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        downstream.emit(unwrapped)
    }
}
