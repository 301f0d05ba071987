/*
 * Reads a generation estimation response and emits the decoded estimation bean to the wrapped
 * collector. The path is: reject an expired ticket by header, decode the body by codec, read the
 * JSON envelope's code and message, fail on a non-zero code, then decode data. Parse, timeout and
 * other errors are converted to ApiResponseException variants, and a null data field is reported
 * separately.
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
import java.net.SocketTimeoutException
import unnamed.AiifGenerationEstimationBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * 解析生成估算响应
 */
class GenerationEstimationCollector(private val downstream: FlowCollector<AiifGenerationEstimationBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header counts as expired. Only null or empty passes.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val body = value.body
        val result = try {
            // 按 X-Crucio-Codec 头解码响应体
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyText = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyText).jsonObject
            // The int and long reads use the same key. A missing code gives -1 here but 0L for the
            // long form.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // For example, code 1001 throws a failure exception carrying the message and the
            // re-encoded data text.
            if (code != 0) {
                val dataText = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataText)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(AiifGenerationEstimationBean.serializer(), it)
            }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            // Exceptions already built above pass through untouched rather than being wrapped as
            // IO errors.
            throw e
        } catch (e: SocketTimeoutException) {
            // A read that times out while fetching the body becomes a timeout exception instead of
            // a generic IO one.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only after code 0. Missing or null data is reported with the code and message.
        val data = result.data ?: throw ApiResponseException.createDataNullException(result.code, result.message)

        downstream.emit(data)
    }

}
