/*
 * Turns each HTTP response into a chat token string for the downstream collector. It rejects
 * expired tickets, reads the codec header, decodes the body and parses it as a JSON envelope. It
 * then requires a JSON object under data and emits its token value. Failures while reading and
 * parsing become ApiResponseException, and a missing data field gives a dataNull error.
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

class StoryAiChatTokenCollector(private val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty ticket-expire header means the session ticket is no longer valid
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        // An absent or non-numeric codec header falls back to 0, which means plain text; for
        // example "abc" gives 0.
        val codec = try {
            value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        val jsonApiResponse = try {
            // The codec header tells how the body is encoded: 0 plain, 1 encrypted, 2 Base64 of encrypted
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // A missing code reads as -1 and fails here too, and the error's data travels as JSON
            // text.
            if (code != 0) {
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.fromResponse(code, message, data)
            }
            val dataElement = jsonObject["data"]
            // A JSON object is used as it is; any other data, such as an array, makes decoding
            // throw and is wrapped by fromThrowable.
            val data: JsonObject? = if (dataElement != null) {
                dataElement as? JsonObject ?: json.decodeFromJsonElement(JsonObject.serializer(), dataElement)
            } else {
                null
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // Data absent from the envelope leaves this null, which is reported as dataNull with the
        // envelope's code and message.
        val data = jsonApiResponse.data
            ?: throw ApiResponseException.dataNull(jsonApiResponse.code, jsonApiResponse.message)

        // This line is outside the try blocks, so a missing token key makes getValue throw
        // NoSuchElementException unwrapped, while a JSON null token emits an empty string.
        downstream.emit(data.getValue("token").jsonPrimitive.contentOrNull ?: "")
    }
}
