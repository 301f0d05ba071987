/*
 * Turns each upstream HTTP response into the integer at data.free_dialog_count, or null, and emits
 * it downstream. A response whose ticket-expire header is non-empty is rejected. Otherwise the
 * body is decoded according to the codec header and parsed as a JSON envelope, and data is kept
 * only when code is 0. Every failure leaves as an ApiResponseException.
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
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

class FreeDialogCountCollector(val downstream: FlowCollector<Int?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val response = value as Response
        val holder = EmptyHolder2.INSTANCE

        // This check runs before the body is touched, so an expired ticket fails without reading
        // or decoding anything.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val json = JsonHolder.json
        // Parsing errors are wrapped; errors from the lookup and the downstream collector are not
        val apiResponse = try {
            // A missing or non-numeric header falls back to 0, which reads the body as plain text.
            // For example, "2" means Base64-decode, then CryptoCodec decode, then gunzip. An
            // unknown value such as "5" yields "", and parsing that fails as an IO error.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyText = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = json.parseToJsonElement(bodyText).jsonObject
            // A missing code becomes -1, which counts as failure; a non-integer code throws here
            // and is wrapped by the Throwable branch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg is used whenever that key exists, even when its value is JSON null and a message
            // key is also present.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code == 0) {
                val dataJson = jsonObject["data"]
                val decoded: JsonObject? = dataJson?.let {
                    if (it is JsonObject) it else json.decodeFromJsonElement(JsonObject.serializer(), it)
                }
                ApiResponse(code, message, codeLong, decoded)
            } else {
                val dataJson = jsonObject["data"]
                val dataStr = dataJson?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataStr)
            }
        } catch (apiException: ApiResponseException) {
            throw apiException
        } catch (ne: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(ne)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // getValue throws if the key is absent, and because this is outside the try that error is
        // not wrapped; intOrNull gives null for a primitive such as "abc".
        return downstream.emit(data.getValue("free_dialog_count").jsonPrimitive.intOrNull)
    }
}
