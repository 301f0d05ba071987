/*
 * Turns each OkHttp response into a DiscussNewResponse for the downstream collector. A non-empty
 * ticket-expire header aborts first; then the body is decoded according to X-Crucio-Codec, parsed
 * as a JSON object, and code and message are read. A nonzero code raises a failure exception;
 * otherwise data is decoded and only a non-null value is emitted, while other errors become the
 * timeout or IO variants of ApiResponseException.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.DiscussNewResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

/**
 * 将响应解析为 DiscussNewResponse 并向下游发送
 */
class DiscussionResponseCollector3(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // === ticket 过期检查 ===
        value.header("X-Crucio-Ticket-Expire")?.let {
            // A present but empty header is ignored, while any non-empty value aborts before the
            // body is read.
            if (it.isNotEmpty()) {
                throw ApiResponseException.createTicketExpireException()
            } else {
                Unit
            }
        }
        val body = value.body

        val json = JsonHolder.json

        var code = ApiResponse.DEFAULT_CODE
        var message: String? = null
        var time = 0L

        // === 按 X-Crucio-Codec 解码响应体并解析 JSON ===
        val responseWrapper = try {
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 is plain text, and 1 and 2 are gunzipped after T.d, with 2 Base64-decoded
            // first; any other value yields an empty string, whose parsing fails and becomes an IO
            // exception.
            val contentStr = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = json.parseToJsonElement(contentStr).jsonObject
            // A missing code becomes -1, so a body like {"msg":"x"} is treated as a failure with
            // message x.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message, and a JSON null value gives a
            // null message.
            if (jsonObject.containsKey("msg")) {
                message = jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                message = jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            jsonObject
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // === 检查 code + decode DiscussNewResponse ===
        val apiResponse = try {
            if (code != 0) {
                val rawData = responseWrapper["data"]
                // The data element is re-serialized to JSON text so the failure exception carries
                // the server's payload.
                val rawDataJson = if (rawData == null) null else json.encodeToString(JsonElement.serializer(), rawData)
                throw ApiResponseException.createFailureCodeException(code, message, rawDataJson)
            } else {
                val rawData = responseWrapper["data"]
                val data = if (rawData == null) null else json.decodeFromJsonElement(DiscussNewResponse.serializer(), rawData)
                ApiResponse(code, message, time, data)
            }
        } catch (e: ApiResponseException) {
            // Lets the failure-code exception thrown above pass through instead of being wrapped
            // as an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // === 提取 data ===
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // This point is reached only when data is present, because a missing data field threw the
        // data-null exception just above.
        downstream.emit(data)
    }
}
