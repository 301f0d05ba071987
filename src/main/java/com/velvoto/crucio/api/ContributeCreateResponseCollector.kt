/*
 * Checks one HTTP response for a JSON success code and, on success, emits a single Unit to the
 * wrapped collector. The ticket-expire header is checked before the body is read; the body is then
 * decoded according to the codec header and parsed, and its code and message are extracted. A
 * non-zero code becomes a failure exception that carries the data field turned back into JSON
 * text. Any other error becomes a timeout or IO ApiResponseException, so callers only ever see
 * that exception type.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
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

class ContributeCreateResponseCollector(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val resp = value
        val ticketExpireTime = resp.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value rejects the response; the value itself is never parsed.
        if (!ticketExpireTime.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = resp.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val longCode: Long
        val message: String?
        try {
            // Codec 0 is plain text, 1 is encrypted bytes, 2 is Base64 of encrypted bytes
            val bodyStr = when (resp.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header also lands here, through the ?: 0 default.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(bodyStr).jsonObject
            // An absent code becomes -1 and so fails the check below. A non-integer or
            // out-of-Int-range code throws here and is wrapped as an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message when both keys exist.
            message = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            else if (jsonObject.containsKey("message")) jsonObject["message"]?.jsonPrimitive?.contentOrNull
            else null
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so that the Throwable catch below does not wrap it again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }
        try {
            if (code != 0) {
                val data = jsonObject["data"]?.let { json.encodeToString<JsonElement>(it) }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    data
                )
            }
            jsonObject["data"]
            ApiResponse(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }
        // Reached only when code is 0.
        downstream.emit(Unit)
    }
}
