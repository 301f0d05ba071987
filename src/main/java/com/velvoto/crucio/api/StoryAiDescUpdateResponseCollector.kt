/*
 * Takes each HTTP response and either rejects it with an ApiResponseException or forwards one Unit
 * downstream when the body's code is 0. The steps run in a fixed order: the ticket-expire header
 * check, then body decoding chosen by the X-Crucio-Codec header, then JSON parsing into code, long
 * code and message, then the code check. Exceptions that are already ApiResponseException pass
 * through untouched. Socket timeouts become timeout exceptions, and every other Throwable becomes
 * an IO exception.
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

class StoryAiDescUpdateResponseCollector(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val resp = value
        val ticketExpireTime = resp.header("X-Crucio-Ticket-Expire")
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
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                // The Base64 body, which has no line wrapping, is decoded first, and the result is
                // then decrypted.
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            // A body that is not a JSON object, such as an array, throws here and is reported as
            // an IO exception.
            jsonObject = json.parseToJsonElement(bodyStr).jsonObject
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // Unlike code, a missing field here defaults to 0L rather than -1.
            longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            message = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            else if (jsonObject.containsKey("message")) jsonObject["message"]?.jsonPrimitive?.contentOrNull
            else null
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Covers timeouts while the body is read or decoded.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }
        try {
            if (code != 0) {
                // When the data field is present, it is turned back into JSON text for the
                // exception; otherwise null is passed.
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
        // Emits exactly one Unit for each successful response.
        downstream.emit(Unit)
    }
}
