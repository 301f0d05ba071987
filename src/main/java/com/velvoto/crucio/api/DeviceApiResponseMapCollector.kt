/*
 * Turns each HTTP Response into a Unit emission downstream, or else throws an
 * ApiResponseException. It checks the ticket-expiry header first. It then decodes the body
 * according to the codec header and parses the JSON envelope. Unit is forwarded only when the
 * envelope's "code" is 0.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

@Suppress("DEPRECATION")
class DeviceApiResponseMapCollector(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        val responseBody: String
        val headers = response.headers
        // A non-empty expiry header fails the response before the body is read, whatever its
        // status or content.
        if (!headers.get("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        } else {
            val body = response.body
            try {
                // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
                val code = headers.get("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // Any other codec value yields an empty string, which fails JSON parsing and
                // surfaces through fromThrowable.
                responseBody = when (code) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                    2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), 2)))
                    else -> ""
                }
                val jsonObject = JsonConfig.defaultJson().parseToJsonElement(responseBody).jsonObject
                // A missing "code" becomes -1, so such a response is treated as a server error.
                val resultCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" takes precedence over "message", and a JSON null value gives a null
                // message.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (resultCode != 0) {
                    // If "data" is present, it is passed on as re-serialized JSON text.
                    val data = jsonObject["data"]?.let {
                        JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.serverError(resultCode, message, data)
                }
                ApiResponse2<Unit>(resultCode, message, codeAsLong, null)
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so that the Throwable handler below does not wrap it a second
                // time.
                throw e
            } catch (e: java.net.SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
            // This call sits outside the try, so exceptions from the downstream collector
            // propagate unwrapped.
            downstream.emit(Unit)
        }
    }
}
