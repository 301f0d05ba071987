/*
 * Checks each HTTP response for success and emits a single Unit downstream when the envelope's
 * code is 0. It applies the same ticket header check, header-selected body decoding and JSON
 * envelope parsing as the add-comment collector, but any data field on success is ignored. Any
 * failure surfaces as an ApiResponseException and nothing is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

internal class CommentDeleteFlowCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The ticket-expire header is checked first, so an expired ticket fails without consuming
        // the body.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        @Suppress("TooGenericExceptionCaught")
        try {
            // The body encoding is selected by the X-Crucio-Codec header
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils.asString(T.d(body.bytes()))
                2 -> FileUtils.asString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.getJson().parseToJsonElement(text).jsonObject
            // An absent code falls back to -1 and therefore counts as a failure in the check
            // below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key takes precedence over message, and null is used when neither key exists.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // A nonzero code, for example 500, throws with the message and the raw data JSON text.
            if (code != 0) {
                val dataText = jsonObject["data"]?.let {
                    JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataText)
            }
            ApiResponse2<Unit>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // Reached only when the code was 0, and emits exactly one Unit per response.
        collector.emit(Unit)
    }
}
