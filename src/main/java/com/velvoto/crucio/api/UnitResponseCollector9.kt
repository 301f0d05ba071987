/*
 * Checks each upstream HTTP response for errors and emits Unit to the wrapped collector when it
 * reports success. It follows the same header, codec and JSON envelope steps as
 * DataResponseCollector6 but never decodes the data field, only serializing it into the exception
 * when code is non-zero.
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
import li.etc.c.CryptoCodec.PayloadDecoder
import okhttp3.Response
import unnamed.FileUtils2
import unnamed.JsonHolder

internal class UnitResponseCollector9(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty ticket-expiry header fails the call before the body is read, whatever its
        // value.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = value.body
        try {
            // Codec header: 0 plain body, 1 body run through PayloadDecoder, 2 Base64 body run through PayloadDecoder
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.bytesToString(PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1. A non-integer code throws inside the try and surfaces as
            // a response IO error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiCodeException(code, message, errorData)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when code is 0, and nothing in the body beyond code and message is checked.
        collector.emit(Unit)
    }
}
