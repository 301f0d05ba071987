package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import li.etc.c.CryptoCodec
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

// Parses a Response into an ApiResponse<Unit> and emits Unit downstream on success
class ApiResponseCollector30(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    /**
     * Checks the ticket-expiry header first, then decodes and parses the body, and emits Unit
     * downstream only when the JSON "code" is 0; every other outcome throws an
     * ApiResponseException.
     */
    override suspend fun emit(value: Response) {
        // 检查Ticket过期
        value.header("X-Crucio-Ticket-Expire")?.let { ticketExpireMsg ->
            if (ticketExpireMsg.isNotEmpty()) {
                // Any non-empty expiry header aborts before the body is read. The throw sits
                // outside the try block, so it is never wrapped.
                throw ApiResponseException.createTicketExpireException()
            }
        }

        val apiResponse: ApiResponse<Unit>
        val responseBody = value.body

        try {
            // A missing or non-numeric codec header falls back to 0, meaning the body is read as
            // plain text.
            val codecHeader = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Value 1 decodes the raw bytes and then gunzips them. Value 2 Base64-decodes the
            // bytes first. Any other value yields an empty string, which fails JSON parsing and
            // ends up as an IO exception.
            val responseString = when (codecHeader) {
                0 -> responseBody.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }

            val defaultApiResponse = ApiResponse.DEFAULT_CODE
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(responseString).jsonObject
            // A missing "code" becomes -1, which is nonzero, so the response is treated as a
            // failure.
            val apiCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val apiErrorCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val apiMsg = if (jsonObject.containsKey("msg")) {
                // "msg" takes priority over "message". If "msg" is present but null, the result
                // stays null and "message" is not consulted.
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            apiResponse = if (apiCode != 0) {
                // The "data" element is re-serialized to a JSON string so it can be carried by the
                // exception.
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(
                    apiCode,
                    apiMsg,
                    dataString
                )
            } else {
                ApiResponse<Unit>(
                    code = apiCode,
                    message = apiMsg,
                    timestamp = apiErrorCode
                )
            }
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so failure-code exceptions are not rewrapped as IO errors by the
            // Throwable catch below.
            throw e
        } catch (e: SocketTimeoutException) {
            // A timeout while reading the body becomes a dedicated timeout exception.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        downstream.emit(Unit)
    }
}
