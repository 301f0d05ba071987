/*
 * Turns each HTTP response from an upstream flow into a generating UUID string for a downstream
 * collector. emit rejects responses carrying a ticket-expire header and decodes the body by the
 * codec header. It then parses the JSON envelope and requires code 0 and a data object before
 * reading "generating_uuid". Failures in decoding and parsing become ApiResponseException, but the
 * final key lookup is not wrapped.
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

class GeneratingUuidFlowCollector(private val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            // The check runs before the body is touched, so an expired ticket never leads to
            // reading the body.
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body

        val apiResponse: ApiResponse<JsonObject> = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                // Codec 2 Base64-decodes before decrypting, while codec 1 decrypts the bytes as
                // they are. Any other codec gives empty text that fails to parse.
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // The code is read twice, once as an Int for the success test and once as a Long for
            // ApiResponse; an absent code gives -1 and 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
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
                if (it is JsonObject) it else json.decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // Without this rethrow, the Throwable case below would rewrap the API and envelope
            // errors as unknown ones.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }

        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // This lookup sits outside any try. A missing key throws NoSuchElementException from
        // getValue, and an object or array value throws from jsonPrimitive.
        val generatingUuid = data.getValue("generating_uuid").jsonPrimitive.contentOrNull

        // A JSON null UUID is sent on as an empty string.
        downstream.emit(generatingUuid ?: "")
    }
}
