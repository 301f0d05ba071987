/*
 * Adapts a flow of HTTP responses into a flow of comment detail payloads by unwrapping each
 * response and emitting its data to the wrapped collector. A non-empty ticket-expire header
 * rejects the response before its body is read. The body is then decoded according to the codec
 * header and parsed as a JSON envelope, and a nonzero code becomes a server error. Every failure
 * during decoding reaches the caller as an ApiResponseException.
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

import okhttp3.Response

import unnamed.ApiResponse2
import unnamed.CommentDetailPayload
import unnamed.FileUtils
import unnamed.JsonConfig

import li.etc.c.p.T

public class CommentRepliesCollector(private val collector: FlowCollector<CommentDetailPayload>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        var sig: String? = null
        sig = response.header("X-Crucio-Ticket-Expire")
        if (sig != null && sig.isNotEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val apiResp: ApiResponse2<CommentDetailPayload>
        try {
            var codec: Int = 0
            // A missing or non-numeric codec header falls back to 0, so the body is read as plain
            // text.
            codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            var content = ""
            // codec 0: plain text, 1: encoded bytes, 2: base64 of encoded bytes
            if (codec != 0) {
                if (codec != 1) {
                    if (codec != 2) {
                        // Any other codec leaves the content empty, so JSON parsing fails and
                        // surfaces through the generic Throwable branch.
                        content = ""
                    } else {
                        val data = T.d(Base64.decode(body.bytes(), 2))
                        var str: String = FileUtils.bytesToString(data)
                        content = str
                    }
                } else {
                    val data = T.d(body.bytes())
                    var str: String = FileUtils.bytesToString(data)
                    content = str
                }
            } else {
                var str: String = body.string()
                content = str
            }
            val json = JsonConfig.json().parseToJsonElement(content).jsonObject
            var mobileAlertRepeatCount = -1
            val codeElement = json.get("code")
            // A missing "code" key yields -1, which is nonzero and so is reported as a server
            // error rather than accepted.
            var code: Int = if (codeElement != null) codeElement.jsonPrimitive.int else mobileAlertRepeatCount
            val statusElement = json.get("code")
            var status: Long = if (statusElement != null) statusElement.jsonPrimitive.long else 0L
            var msg: String? = null
            // "msg" takes precedence; "message" is consulted only when "msg" is absent, and msg
            // stays null if neither exists.
            val msgElement = if (json.containsKey("msg")) json.get("msg") else null
            if (msgElement != null) {
                msg = msgElement.jsonPrimitive.contentOrNull
            } else {
                val messageElement = if (json.containsKey("message")) json.get("message") else null
                if (messageElement != null) {
                    msg = messageElement.jsonPrimitive.contentOrNull
                }
            }
            if (code != 0) {
                val errorData = json.get("data")
                // The error's "data" element is re-serialized to a string so the exception can
                // carry it, for example a payload with "code": 5 and a data object.
                val dataStr = if (errorData != null) JsonConfig.json().encodeToString(JsonElement.Companion.serializer(), errorData) else null
                throw ApiResponseException.serverError(code, msg, dataStr)
            }
            var dataElement = json.get("data")
            val decoded = if (dataElement != null) JsonConfig.json().decodeFromJsonElement(CommentDetailPayload.serializer(), dataElement) else null
            apiResp = ApiResponse2(code, msg, status, decoded)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        val field = apiResp.data
        // Only a non-null payload is forwarded downstream; an absent "data" key ends the flow with
        // an empty-data error carrying the envelope's code and message.
        if (field != null) {
            collector.emit(field)
        } else {
            throw ApiResponseException.emptyData(apiResp.code, apiResp.message)
        }
    }
}
