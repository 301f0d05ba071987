/*
 * Turns each HTTP response into the "reading_orientation" string of its API payload and emits it
 * downstream. It first checks the ticket-expiry header, then decodes the body according to the
 * codec header and parses the JSON envelope. A non-zero code is rejected, and a data object and
 * the field are both required. Every failure inside the parsing steps surfaces as an
 * ApiResponseException: typed ones are rethrown, socket timeouts are mapped to a timeout
 * exception, and anything else becomes an unknown exception.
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

class ReadingOrientationCollector(@JvmField val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty expiry header aborts before the body is read, whatever the body holds.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val apiResponse = try {
            // 0: plain text, 1: encrypted bytes, 2: Base64 of encrypted bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unrecognised codec yields empty text, which fails JSON parsing and ends as an
            // unknown exception.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing "code" becomes -1 and so is treated as an API error below; a non-integer
            // or out-of-range code throws and ends as an unknown exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" when both exist; a JSON null value gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The raw data is re-serialized to JSON text so the API exception carries the
                // server's payload.
                val dataText = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiException(code, message, dataText)
            }
            val data = jsonObject["data"]?.let {
                // A value that is not already a JsonObject goes through the JsonObject decoder,
                // and any error there becomes an unknown exception.
                it as? JsonObject ?: json.decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }
        // Reached only with code 0, so a data-null exception always carries code 0 and the parsed
        // message.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            code = apiResponse.code,
            message = apiResponse.message
        )
        // An absent key is reported as an unknown exception; a JSON null becomes an empty string.
        val orientation = try {
            data.getValue("reading_orientation").jsonPrimitive.contentOrNull ?: ""
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }
        // The emit sits outside both try blocks, so exceptions thrown downstream propagate without
        // being wrapped.
        downstream.emit(orientation)
    }
}
