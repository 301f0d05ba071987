/*
 * Checks each HTTP reply from upstream, decodes its body into JSON, turns any failure into
 * ApiResponseException, and passes only a bare Unit to the downstream collector. The ticket-expiry
 * header is checked before the body is read, so an expired ticket fails even when the body is
 * fine.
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

/**
 * Validates an HTTP [Response] as an API reply and emits [Unit] downstream when it succeeded.
 */
class VideoSketchCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    /**
     * The cast runs outside the try, so a non-Response value throws ClassCastException unwrapped.
     */
    override suspend fun emit(value: Any?) {
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header fails the call, whatever it says; an empty value is
        // ignored.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.instance.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.instance.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.getJson().parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so a reply without one is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The data field, if present, is re-encoded as a JSON string so the exception
                // carries it as text.
                val data = jsonObject["data"]?.let {
                    JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.create(code, message, data)
            }
            ApiResponse2<Unit>(code, message, time, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts get their own exception, while every other failure, including JSON parse
            // errors, is wrapped.
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // Reached only when code is 0, and the response content itself is not forwarded.
        downstream.emit(Unit)
    }
}
