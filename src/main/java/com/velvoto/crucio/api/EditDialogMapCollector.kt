/*
 * Turns each HTTP response from the upstream flow into one Unit emission or an
 * ApiResponseException. The body is decoded according to the codec header, parsed as a JSON
 * object, and its code checked. Only code 0 lets the Unit reach the downstream collector, and data
 * is read only to attach to error reports.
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
import unnamed.ApiResponse2
import unnamed.JsonConfig
import unnamed.gunzipToString as toContentString

class EditDialogMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty expiry header aborts before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        runCatching {
            // A missing or non-numeric codec header falls back to 0, a plain string body. Codec 1
            // inflates the raw bytes, and codec 2 Base64-decodes them before inflating.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val contentString = when (codec) {
                0 -> body.string()
                1 -> ByteDecoder.Inflater.decode(body.bytes()).toContentString()
                2 -> ByteDecoder.Inflater.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)).toContentString()
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(contentString).jsonObject
            // A missing code yields -1, so a body without it is treated as an error below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The long value is read from the "code" key as well
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist, even when msg holds JSON null.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromResponse(code, message, errorData)
            }
            ApiResponse2<Unit>(code, message, codeValue, null)
        }.onFailure {
            throw when (it) {
                is ApiResponseException -> it
                is SocketTimeoutException -> ApiResponseException.timeout(it)
                else -> ApiResponseException.fromThrowable(it)
            }
        }.getOrThrow()

        // Reached only for code 0, and the built ApiResponse2 is not used.
        collector.emit(Unit)
    }
}
