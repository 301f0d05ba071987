/*
 * Checks an OkHttp Response, decodes its body and turns the JSON envelope into an ApiResponse that
 * is sent to the downstream collector. Every failure on the way reaches the caller as an
 * ApiResponseException: an expired ticket, a non-zero code, a timeout, or any decoding or parsing
 * error. Nothing is emitted unless the body parses and its code is 0.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException
import kotlinx.serialization.json.JsonElement

/**
 * 响应解析器，解析返回内容的 code、message 与 version，不保留 data
 */
class ResponseParser2(
    @JvmField val downstream: FlowCollector<ApiResponse<*>>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts the call before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body

        val response = try {
            // A missing or non-numeric header means codec 0, which reads plain text. Codec 1
            // decrypts and then gunzips the raw bytes, and codec 2 Base64-decodes them first. Any
            // other number yields "", which fails JSON parsing and becomes an IO exception.
            val rawBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.INSTANCE.xorDecrypt(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.INSTANCE.xorDecrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            var code = -1
            var message: String? = null
            var version = 0L

            JsonHolder.json.parseToJsonElement(rawBody).jsonObject.run {
                code = this["code"]?.jsonPrimitive?.int ?: -1
                version = this["code"]?.jsonPrimitive?.long ?: 0L
                // When both "msg" and "message" are present, "msg" wins. A key that holds JSON
                // null gives a null message.
                message = when {
                    containsKey("msg") -> this["msg"]?.jsonPrimitive?.contentOrNull
                    containsKey("message") -> this["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }

                // A missing "code" defaults to -1, so it also fails here. The "data" element is
                // re-serialized to a JSON string and carried by the exception.
                if (code != 0) {
                    throw ApiResponseException.createFailureCodeException(
                        code,
                        message,
                        this["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                    )
                }
            }

            ApiResponse(code = code, message = message, timestamp = version, data = null)
        } catch (e: ApiResponseException) {
            // This rethrows unchanged, so the failure and ticket exceptions are not rewrapped by
            // the Throwable catch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // This also covers a body that is not a JSON object, because jsonObject throws for any
            // other element.
            throw ApiResponseException.createResponseIOException(e)
        }

        // This runs outside the try, so exceptions thrown by downstream propagate without being
        // wrapped.
        downstream.emit(response)
    }
}
