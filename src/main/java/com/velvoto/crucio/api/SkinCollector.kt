/*
 * Parses each upstream okhttp Response as an AiSkinResponse envelope and forwards only its data.
 * It rejects a response that carries the ticket-expire header first. It then decodes the body as
 * the codec header selects and reads code and message from the JSON object. A non-zero code, an
 * absent data field or any read or parse failure stops the flow with an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonConfig
import unnamed.AiSkinResponse
import unnamed.FileUtils2

/**
 * Turns each okhttp Response into an AiSkinResponse or throws ApiResponseException.
 */
class SkinCollector(val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast runs outside the try block, so a value that is not a Response throws
        // ClassCastException unwrapped.
        val resp = value as Response
        val header: String? = resp.header("X-Crucio-Ticket-Expire")
        // The check only needs the header to be non-empty, and it runs before the body is
        // consumed.
        if (!header.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = resp.body
        val parsed: ApiResponse<AiSkinResponse>
        try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 encoded and Base64
            val codec = resp.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json.parseToJsonElement(text).jsonObject
            // If "code" is absent the value is -1, so it is treated as an error; a non-integer
            // code throws and is wrapped below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, "msg" is used.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The error payload is passed on as its JSON text.
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json.decodeFromJsonElement(AiSkinResponse.serializer(), it)
            }
            parsed = ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // This is outside the try block, so a missing data field yields emptyData with the
        // envelope's code and message.
        val data = parsed.data ?: throw ApiResponseException.emptyData(parsed.code, parsed.message)
        collector.emit(data)
    }
}
