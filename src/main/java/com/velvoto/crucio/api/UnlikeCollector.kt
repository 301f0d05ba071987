/*
 * Checks each HTTP response for a successful envelope and emits Unit downstream once it passes,
 * carrying no payload. The ticket-expire header aborts early, the codec header chooses how the
 * body bytes become text, and the parsed "code", "msg" or "message", and "data" fields decide
 * whether an ApiResponseException is thrown. Callers therefore learn only success or the kind of
 * failure.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class UnlikeCollector(val downstream: FlowCollector<Unit>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) throw ApiResponseException.createTicketExpireException()
        val responseBody = value.body
        val format = JsonHolder.json
        val codeObject: JsonObject
        val code: Int
        val time: Long
        val message: String?
        try {
            // X-Crucio-Codec tells how the body is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 passes the raw bytes through T.d and then gunzip; codec 2 Base64-decodes the
            // bytes first and then does the same; an absent header means plain text.
            val bodyString = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.gunzipToString(T.d(responseBody.bytes()))
                2 -> FileUtils.gunzipToString(
                    T.d(
                        Base64.decode(
                            responseBody.bytes(),
                            2
                        )
                    )
                )
                else -> ""
            }
            codeObject = format.parseToJsonElement(bodyString).jsonObject
            // An absent "code" becomes -1, so a body without it is treated as a failure.
            code = codeObject["code"]?.jsonPrimitive?.int ?: -1
            time = codeObject["code"]?.jsonPrimitive?.long ?: 0L
            message = if (codeObject.containsKey("msg")) {
                codeObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (codeObject.containsKey("message")) {
                codeObject["message"]?.jsonPrimitive?.contentOrNull
            } else null
        } catch (th: Throwable) {
            // An ApiResponseException is rethrown unchanged, a socket timeout becomes the timeout
            // exception, and everything else, such as malformed JSON, is wrapped as an IO
            // exception.
            when (th) {
                is ApiResponseException -> throw th
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(th)
                else -> throw ApiResponseException.createResponseIOException(th)
            }
        }
        try {
            // Any nonzero code throws; when "data" is present it is re-encoded to JSON text and
            // attached, so the caller sees the server's error details.
            if (code != 0) {
                val errorData = codeObject["data"]?.let {
                    format.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    errorData
                )
            }
            // The envelope is built with null data and then dropped; no data field is read on
            // success.
            ApiResponse<Unit>(
                code = code,
                message = message,
                timestamp = time,
                data = null
            )
        } catch (th2: Throwable) {
            when (th2) {
                is ApiResponseException -> throw th2
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(
                    th2
                )
                else -> throw ApiResponseException.createResponseIOException(th2)
            }
        }
        // Reached only when code is 0; for example, a body of {"code":0} emits a single Unit.
        downstream.emit(Unit)
    }
}
