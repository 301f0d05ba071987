/*
 * Turns each HTTP response from an upstream flow into one token string for a downstream collector,
 * or fails with an ApiResponseException. emit checks the ticket-expire header, decodes the body
 * according to the codec header, and parses it as a JSON envelope holding code, msg or message,
 * and data. Only code 0 lets data through. Every decoding or parsing failure surfaces as an
 * ApiResponseException.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class EditTokenFlowCollector(private val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header aborts the call before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body

        val apiResponse: ApiResponse<JsonObject> = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                // Codec 1 decrypts the raw bytes, while codec 2 Base64-decodes them first. An
                // unknown codec yields empty text, which the parser rejects, so the call ends in
                // an unknown exception.
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and is therefore treated as an error below; a value
            // outside Int range fails here.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" when both keys are present, and a JSON null in either
            // gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiException(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                // A data value that is not a JSON object fails to decode and becomes an unknown
                // exception; only an absent key leaves data null.
                if (it is JsonObject) it else json.decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }

        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // An absent "token" is reported as an unknown exception; a JSON null token becomes an
        // empty string.
        val token = try {
            // A token that is an object or array also fails in jsonPrimitive and is wrapped the
            // same way, while a number or boolean is passed on as its text.
            data.getValue("token").jsonPrimitive.contentOrNull ?: ""
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }
        downstream.emit(token)
    }
}
