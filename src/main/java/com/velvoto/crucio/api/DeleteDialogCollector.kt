/*
 * Turns each raw HTTP response into a UgcTransactionsResponse for the wrapped collector. It checks
 * the ticket-expiry header, decodes the body as the codec header says, and reads the JSON
 * envelope's code, message and data. The data is emitted only when code is 0 and data is present.
 * Decoding and API failures leave as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import li.etc.c.CryptoCodec
import okhttp3.Response
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse
import java.net.SocketTimeoutException

class DeleteDialogCollector(
    private val collector: FlowCollector<UgcTransactionsResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty expiry header fails the call before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body

        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val codeAsLong: Long
        val message: String?
        try {
            // 0: plain text, 1: codec-encoded bytes, 2: Base64 of codec-encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing "code" becomes -1, so the later check reports an API error with code -1; a
            // non-numeric code throws here and is wrapped as unknown.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // the long value is read from the same "code" field
            codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message": if "msg" is present but JSON null, message stays null
            // even when "message" is set.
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
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }

        val apiResponse: ApiResponse<UgcTransactionsResponse>
        try {
            if (code != 0) {
                // For a non-zero code the raw "data" element travels with the exception as a JSON
                // string, or as null when the key is absent.
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiException(code, message, dataString)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(UgcTransactionsResponse.serializer(), it) }
            apiResponse = ApiResponse(code, message, codeAsLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }

        val data = apiResponse.data
        // Code 0 with no "data" key still fails, as a data-null error with the envelope's code and
        // message.
        if (data == null) {
            throw ApiResponseException.createDataNullException(
                code = apiResponse.code,
                message = apiResponse.message
            )
        } else {
            collector.emit(data)
        }
    }
}
