/*
 * Validates each raw HTTP response from an upstream flow and emits Unit downstream once the call
 * succeeds. It applies the same expiry-header check, codec-based body decoding and JSON envelope
 * parsing as the page collector. On success the "data" payload is not decoded into any type. A
 * nonzero or missing "code" throws ApiResponseException carrying the message and the serialized
 * data. Exceptions raised while decoding or parsing are turned into ApiResponseException.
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
import unnamed.FileUtils2
import unnamed.JsonConfig

/** Checks each API response for errors and emits [Unit] on success. */
class RedPacketShareCompleteMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty ticket-expire header fails the call before the body is consumed.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        // Typed API exceptions are rethrown as they are, socket timeouts become timeout, and any
        // other throwable goes through fromThrowable.
        try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64-wrapped encoded bytes
            val jsonString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonConfig.json()
            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // Without a "code" key the value is -1, so the response is treated as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message", and a JSON null yields a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The error payload is kept as a JSON string for the exception.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.apiError(code, message, data)
            }
            jsonObject["data"]
            ApiResult<Unit>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (t: Throwable) {
            throw ApiResponseException.fromThrowable(t)
        }
        // Exactly one Unit is emitted per successful response.
        collector.emit(Unit)
    }
}
