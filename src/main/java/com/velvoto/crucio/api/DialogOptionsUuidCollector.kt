/*
 * Turns each HTTP response into the "generating_uuid" string of its JSON reply and passes it to
 * the wrapped string collector. It first checks a ticket-expiry header, then decodes the body as
 * the codec header says. Next it parses an envelope of code, msg or message, and data, and throws
 * when the code is non-zero. Only then does it read the field from the data object. Every failure
 * while decoding or parsing leaves as an ApiResponseException, and socket timeouts get their own
 * kind.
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

class DialogOptionsUuidCollector(val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value here aborts the call before the body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpired()
        }
        val body = value.body
        val apiResponse = try {
            // A missing or non-numeric header falls back to 0, so the body is read as plain text.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0: plain text, 1: encrypted bytes, 2: Base64-wrapped encrypted bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            // An unknown codec leaves the text empty, so this parse throws and is wrapped by
            // createFromThrowable below.
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and counts as an error. The Long copy on the next line is
            // kept only for ApiResponse.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" wins over "message".
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // Error data is turned back into a JSON string so the exception can carry it.
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiError(code, message, dataString)
            }
            val data = jsonObject["data"]?.let {
                // Non-object data goes through decodeFromJsonElement, which fails for arrays or
                // primitives and ends in the Throwable branch.
                if (it is JsonObject) it else json.decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createFromThrowable(e)
        }
        val dataMap = apiResponse.data
            ?: throw ApiResponseException.createEmptyData(apiResponse.code, apiResponse.message)
        // A JSON null uuid is emitted as an empty string.
        val uuid = dataMap.getValue("generating_uuid").jsonPrimitive.contentOrNull ?: ""
        collector.emit(uuid)
    }
}
