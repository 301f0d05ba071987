/*
 * Turns each HTTP response from an upstream flow into a CommentDetailPageResponse and emits it to
 * the wrapped collector. An expiry header aborts first. The body is then decoded by its codec
 * header and parsed as a JSON envelope. A non-zero code throws; otherwise "data" is decoded. Read
 * and decode failures leave as ApiResponseException, and only the decoded data goes downstream.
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
import unnamed.ApiResponse
import unnamed.CommentDetailPageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseCollector5(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is read and outside the try, so any non-empty value, such as
        // "1", throws the expiry exception as is.
        if (value.header("X-Crucio-Ticket-Expire").orEmpty().isNotEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = value.body
        val json = JsonHolder.json

        val (code, message, serverMillis, resultData) = try {
            // Codec 1 is an encoded body, codec 2 the same wrapped in Base64; unknown codecs yield an empty body
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val str = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // For an unknown codec the empty string fails to parse here and ends as a response IO
            // exception.
            val jsonObject = json.parseToJsonElement(str).jsonObject
            // A missing code becomes -1, which fails the zero check below.
            val code1 = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val serverMillis1 = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A "msg" key wins even when its value is null, so {"msg":null,"message":"x"} gives a
            // null message.
            val message1 = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code1 != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(
                    code1,
                    message1,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            ApiResponse(
                code1,
                message1,
                serverMillis1,
                jsonObject["data"]?.let { json.decodeFromJsonElement(CommentDetailPageResponse.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            // Caught first so the failure-code exception thrown above is not rewrapped by the
            // Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val data = resultData ?: throw ApiResponseException.Factory.createDataNullException(code, message)
        // Emitting outside the try keeps errors from the downstream collector from being turned
        // into response exceptions.
        downstream.emit(data)
    }
}
