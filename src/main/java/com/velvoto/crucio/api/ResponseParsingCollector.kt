/*
 * Each value passes through two guarded stages: first the body is decoded into a JSON object, code
 * and message, then an ApiResponse or a failure exception is built. In both stages, any error
 * other than ApiResponseException is rewrapped as a timeout or IO ApiResponseException. Nothing is
 * emitted until both stages finish, so a failed response emits nothing downstream. The collector
 * keeps no state beyond the downstream collector.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.MomentEditorResponse
import java.net.SocketTimeoutException

/**
 * [ResponseParsingCollector] 接收 OkHttp 的 [Response]，校验响应头，按 `X-Crucio-Codec` 解密解码，
 * 解析 JSON 并判断业务状态码，将 data 向下游发射；失败时抛出 [ApiResponseException]。
 */
class ResponseParsingCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast happens before any try block, so a value that is not a Response surfaces as a
        // ClassCastException rather than an ApiResponseException.
        val response = value as Response

        // A non-empty ticket-expire header stops processing before the body is touched.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body

        val jsonObject: JsonObject
        val code: Int
        val message: String?
        val timestamp: Long
        try {
            // Codec 0, or a missing or non-numeric header, reads plain text. Codec 1 decrypts and
            // then gunzips. Codec 2 Base64-decodes (NO_WRAP), then decrypts and gunzips.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // jsonObject throws when the top-level JSON is not an object, and the catch below
            // turns that into a response-IO exception.
            jsonObject = JsonHolder.json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so the envelope is treated as a failure.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0
            // When msg exists but is JSON null, message stays null even if a message key is also
            // present.
            message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            // Exceptions that are already ApiResponseException are passed through as they are, not
            // wrapped again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            when {
                // data is decoded with MomentEditorResponse's serializer whatever T is. A decoding
                // error lands in the Throwable branch as a response-IO exception.
                code == 0 -> ApiResponse(
                    code = code,
                    message = message,
                    timestamp = timestamp,
                    data = jsonObject["data"]?.let { data ->
                        JsonHolder.json.decodeFromJsonElement(MomentEditorResponse.serializer(), data)
                    }
                )

                else -> throw ApiResponseException.createFailureCodeException(
                    code = code,
                    message = message,
                    data = jsonObject["data"]?.let { data ->
                        JsonHolder.json.encodeToString(JsonElement.serializer(), data)
                    }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // If code is 0 but the data field is absent, this is null. That raises a data-null
        // exception carrying the code and message instead of emitting.
        downstream.emit(
            apiResponse.data as? T
                ?: throw ApiResponseException.createDataNullException(
                    code = apiResponse.code,
                    message = apiResponse.message
                )
        )
    }
}
