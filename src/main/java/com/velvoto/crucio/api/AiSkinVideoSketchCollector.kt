/*
 * Turns one raw OkHttp response into a Unit signal for the downstream collector. It rejects
 * expired tickets, decodes the body as the codec header says, parses the JSON envelope and throws
 * on any non-zero code. Failures are mapped to ApiResponseException, so callers deal with one
 * exception type.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

/**
 * AI 换皮视频速写接口的响应解码与错误处理。
 */
class AiSkinVideoSketchCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 票据过期时直接抛出。
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // Thrown before the try block, so it is never rewrapped as an IO error.
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        try {
            // 0：原文；1：经 CryptoCodec 解码；2：先 Base64 解码再经 CryptoCodec 解码。
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonString = when (codec) {
                0 -> body.string()
                // Codec 1 also gunzips after CryptoCodec decoding, so the decoded bytes must be
                // gzip data.
                1 -> FileUtils.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> {
                    val decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils.gunzipToString(CryptoCodec.decode(decoded))
                }
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1 and so fails below. A non-integer code throws inside the
            // try and surfaces as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes priority over "message". If "msg" is present but null, "message" is not
            // checked.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The data field is turned back into a JSON string so the exception can carry it.
                // For example, code 3 with data {"a":1} throws carrying that text.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiResponseException(code, message, data)
            }
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            // Rethrown as is so that API errors raised above are not downgraded by the Throwable
            // catch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when the code is zero. It sits outside the try, so downstream failures
        // propagate unwrapped.
        downstream.emit(Unit)
    }
}
