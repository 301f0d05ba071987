/*
 * Validates an OkHttp Response and only signals success to the downstream collector, discarding
 * the payload. The flow runs in order: reject an expired ticket from its header, decode the body
 * by the codec header, parse the JSON object and require code 0. Any failure on the way is
 * converted to an ApiResponseException, and only then is Unit emitted.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class UnitResponseParser(
    @JvmField val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A missing header is treated as "", so only a non-empty value ends the call.
        if ((value.header("X-Crucio-Ticket-Expire") ?: "").isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body

        var code: Int
        var message: String?
        var version: Long

        try {
            // Codec 0, which is also the default for a missing or non-numeric header, reads plain
            // text. Codec 1 decrypts and then gunzips the bytes, and codec 2 Base64-decodes them
            // first. Any other value gives "", which fails to parse.
            val rawBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.INSTANCE.xorDecrypt(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.INSTANCE.xorDecrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // A body that is not a JSON object makes jsonObject throw. That error ends up as an IO
            // exception below.
            val element = JsonHolder.json.parseToJsonElement(rawBody)

            element.jsonObject.run {
                code = this["code"]?.jsonPrimitive?.int ?: -1
                // "msg" takes precedence over "message". A key present with JSON null yields null.
                message = when {
                    containsKey("msg") -> this["msg"]?.jsonPrimitive?.contentOrNull
                    containsKey("message") -> this["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
                version = this["code"]?.jsonPrimitive?.long ?: 0L
                // Code 0 is the only success path. A missing "code" defaults to -1, so a response
                // without one fails.
                if (code == 0) {
                    val data = this["data"]
                    ApiResponse(code = code, message = message, timestamp = version, data = null)
                } else {
                    // The failure exception carries the code, the message and the "data" element
                    // re-encoded as a JSON string.
                    throw ApiResponseException.createFailureCodeException(
                        code,
                        message,
                        this["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                    )
                }
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Reading the body with string() or bytes() can time out. That timeout is reported
            // separately from other IO errors.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Downstream exceptions are thrown outside the try, so they are not wrapped.
        return downstream.emit(Unit)
    }
}
