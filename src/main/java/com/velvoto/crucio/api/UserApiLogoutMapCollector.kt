/*
 * Checks each logout response and passes one Unit downstream only when the server reports success.
 * The ticket-expiry header is checked first. The body is then decoded according to its codec
 * header, parsed as JSON and its code tested. Every failure reaches the caller as an
 * ApiResponseException.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2

internal class UserApiLogoutMapCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header fails the call before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        try {
            // A missing or non-numeric header counts as codec 0, so the body is read as a string
            // unchanged.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 is an encoded body, codec 2 the same wrapped in Base64
            val bodyText: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec yields empty text, which fails to parse here and surfaces through
            // fromThrowable.
            val jsonObject = JsonProvider.getJson().parseToJsonElement(bodyText).jsonObject
            // A missing code becomes -1 and so counts as a failure, while a code that is not an
            // Int throws and is wrapped below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message", and a JSON null in the chosen key gives a
            // null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The data field is handed on as JSON text, or as null when it is absent.
                val payload = jsonObject["data"]?.let {
                    JsonProvider.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.serverError(code, message, payload)
            }
            ApiResult(code, message, longCode, null as Unit?)
        } catch (e: ApiResponseException) {
            // It is rethrown as is so that the server error raised above is not rewrapped by the
            // Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // This is reached only when the code is 0.
        collector.emit(Unit)
    }
}
