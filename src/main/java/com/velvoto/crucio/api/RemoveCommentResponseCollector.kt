/*
 * Validates each OkHttp Response as a success envelope, then signals downstream with Unit and
 * discards any data the server returned. It follows the same sequence as
 * MilerexProductFilterCollector: ticket-expiry header check, codec-based body decoding, code and
 * message extraction, and mapping of every failure to an ApiResponseException before anything is
 * emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

class RemoveCommentResponseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        return EmptyHolder2.INSTANCE.run {
            val response = value
            // A non-empty expiry header aborts before the body is touched.
            if (response.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
                throw ApiResponseException.createTicketExpireException()
            }
            val responseBody = response.body
            val json = JsonHolder.json
            runCatching {
                // An absent header or value 0 means plain text, 1 means PayloadDecoder plus
                // gunzip, and 2 adds a Base64 step first. Unknown values give an empty string that
                // fails parsing.
                val data = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> responseBody.string()
                    1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(responseBody.bytes()))
                    2 -> Base64.decode(responseBody.bytes(), Base64.NO_WRAP).let {
                        FileUtils2.gunzipToString(PayloadDecoder.decode(it))
                    }
                    else -> ""
                }
                val jsonObject = json.parseToJsonElement(data).jsonObject
                // A missing code defaults to -1 and therefore fails the zero check.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val createdAt = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                }
                // Any non-zero code is a server-side failure; the raw "data" is passed along
                if (code != 0) {
                    throw ApiResponseException.createFailureCodeException(code, message, jsonObject["data"]?.let { json.encodeToString<JsonElement>(it) })
                }
                // The built ApiResponse only marks success; its value is dropped and the
                // envelope's data is never read.
                ApiResponse<Unit>(
                    code = code,
                    timestamp = createdAt,
                    message = message,
                    data = null
                )
            }.getOrElse {
                // Parse and decode errors become IO exceptions, timeouts get their own exception,
                // and failure-code exceptions pass through unchanged.
                throw when (it) {
                    is ApiResponseException -> it
                    is SocketTimeoutException -> ApiResponseException.createResponseTimeoutException(it)
                    else -> ApiResponseException.createResponseIOException(it)
                }
            }
            // Reached only when the envelope code is 0, and exactly one Unit is emitted per
            // response.
            downstream.emit(Unit)
        }
    }
}
