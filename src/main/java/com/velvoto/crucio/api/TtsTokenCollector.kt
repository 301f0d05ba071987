/*
 * Reads the "token" field from the JSON reply in each HTTP response and emits it to the wrapped
 * string collector. A non-empty ticket-expiry header stops it at once. Otherwise the body is
 * decoded as the codec header says and parsed into a code, message and data envelope. A non-zero
 * code throws with the serialized data attached. Decoding and parsing failures become
 * ApiResponseException, with socket timeouts mapped by createTimeout.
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

class TtsTokenCollector(val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpired()
        }
        val body = value.body
        val apiResponse = try {
            // A header that is absent or not a number means codec 0, plain text.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0: plain text, 1: encrypted bytes, 2: Base64-wrapped encrypted bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            // Codecs other than 0, 1 and 2 give empty text, so this parse fails and
            // createFromThrowable wraps it.
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // An absent code yields -1, which the check below treats as an error. codeLong only
            // travels into ApiResponse.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" is preferred, and "message" is read only when "msg" is absent.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The exception receives the error data as a JSON string.
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiError(code, message, dataString)
            }
            val data = jsonObject["data"]?.let {
                // Data that is not an object fails to decode as JsonObject and is wrapped as a
                // generic failure.
                if (it is JsonObject) it else json.decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the catch-all below does not rewrap the errors thrown above.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createFromThrowable(e)
        }
        val dataMap = apiResponse.data
            ?: throw ApiResponseException.createEmptyData(apiResponse.code, apiResponse.message)
        // A JSON null token is emitted as an empty string.
        val token = dataMap.getValue("token").jsonPrimitive.contentOrNull ?: ""
        collector.emit(token)
    }
}
