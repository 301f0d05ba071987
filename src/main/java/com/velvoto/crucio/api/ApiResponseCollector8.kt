/*
 * Turns each upstream HTTP response into its decoded data payload for the downstream collector, or
 * throws an ApiResponseException. The headers are checked first. The body is then decoded
 * according to the codec header and parsed as a JSON object, and its code, message and data are
 * read. Every value is cast to Response, so only responses may be fed in.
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
import okhttp3.ResponseBody
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UserEntranceResponse
import java.net.SocketTimeoutException

class ApiResponseCollector8(private val downstream: FlowCollector<in Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        val TIMEOUT = EmptyHolder2.INSTANCE
        // Any non-empty ticket-expire header fails before the body is read; this throw sits
        // outside the try blocks, so it is not rewrapped.
        val ticketExpire: String? = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val responseBody: ResponseBody = response.body
        val code: Int
        val json: Json
        val parsed: JsonElement
        val jsonObject: JsonObject
        val msg: String?
        val timestamp: Long
        try {
            val codecHeader: String? = response.header("X-Crucio-Codec")
            // A missing or non-numeric codec header falls back to 0, which means plain text.
            val codec: Int = codecHeader?.toIntOrNull() ?: 0
            val responseJsonData: String = when (codec) {
                0 -> {
                    responseBody.string()
                }
                // Codec 2 is Base64-decoded first; codecs 1 and 2 then both go through the payload
                // decoder and gunzip.
                2 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                }
                1 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                }
                else -> ""
            }
            json = JsonHolder.json
            // Malformed JSON, a non-object top level, or the empty string from an unknown codec
            // throws here and becomes a response IO exception.
            parsed = json.parseToJsonElement(responseJsonData)
            jsonObject = parsed.jsonObject
            // A missing code becomes -1, which the non-zero check below rejects.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist.
            msg = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: Throwable) {
            // ApiResponseException passes through unchanged; a socket timeout maps to the timeout
            // exception and anything else to the IO exception.
            when (e) {
                is ApiResponseException -> {
                    throw e
                }
                is SocketTimeoutException -> {
                    throw ApiResponseException.Factory.createResponseTimeoutException(e)
                }
                else -> {
                    throw ApiResponseException.Factory.createResponseIOException(e)
                }
            }
        }
        val apiResponse: ApiResponse<*>
        try {
            if (code != 0) {
                // Data, if present, is re-serialized to JSON text so the failure exception can
                // carry it.
                val dataJson: String? = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataJson)
            }
            val element: JsonElement? = jsonObject["data"]
            val apiResponseData: Any? = if (element != null) {
                // Data is always decoded as UserEntranceResponse; a shape mismatch is reported as
                // an IO exception.
                json.decodeFromJsonElement(UserEntranceResponse.serializer(), element)
            } else {
                null
            }
            apiResponse = ApiResponse(code, msg, timestamp, apiResponseData)
        } catch (e: Throwable) {
            when (e) {
                is ApiResponseException -> {
                    throw e
                }
                is SocketTimeoutException -> {
                    throw ApiResponseException.Factory.createResponseTimeoutException(e)
                }
                else -> {
                    throw ApiResponseException.Factory.createResponseIOException(e)
                }
            }
        }
        // A zero code with no data key still fails, so downstream never receives null.
        if (apiResponse.data == null) {
            throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        }
        downstream.emit(apiResponse.data)
    }
}
