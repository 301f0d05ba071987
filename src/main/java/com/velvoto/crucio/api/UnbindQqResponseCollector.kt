/*
 * Checks an OkHttp Response for success and signals it by emitting Unit to the wrapped collector.
 * A non-empty ticket-expire header fails fast. The body is then decoded according to the codec
 * header, parsed as JSON, and a nonzero code is raised as a failure-code exception. Read and parse
 * errors are rewrapped as ApiResponseException, with timeouts reported separately.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class UnbindQqResponseCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    @Suppress("ThrowsCount", "TooGenericExceptionCaught")
    override suspend fun emit(value: Response) {
        val response = value.also { response ->
            val globalTicketHeader = response.header("X-Crucio-Ticket-Expire")
            // The header's content is never inspected; being present and non-empty is enough to
            // throw.
            if (!globalTicketHeader.isNullOrEmpty()) {
                throw ApiResponseException.Factory.createTicketExpireException()
            }
        }
        val body = value.body
        try {
            // X-Crucio-Codec: 0 明文，1 编码数据，2 Base64 包装的编码数据
            val codecHeader: Int = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0, or an absent or unparseable header, reads the text directly. Codec 1 runs
            // the raw bytes through T.d and gunzips them, and codec 2 does the same after Base64
            // decoding.
            val rawResponse: String = when (codecHeader) {
                0 -> body.string()
                1 -> {
                    val byteArray = body.bytes()
                    val decryptedBytes = T.d(byteArray)
                    FileUtils2.gunzipToString(decryptedBytes)
                }
                2 -> {
                    val base64Data = body.bytes()
                    val execStr = Base64.decode(base64Data, Base64.NO_WRAP)
                    val decryptedBytes = T.d(execStr)
                    FileUtils2.gunzipToString(decryptedBytes)
                }
                else -> ""
            }

            val parsed = JsonHolder.json.parseToJsonElement(rawResponse).jsonObject
            // An absent code maps to -1, so a body without one is treated as a failure.
            val code = parsed["code"]?.jsonPrimitive?.int ?: -1
            val serverTime = parsed["code"]?.jsonPrimitive?.long ?: 0L
            val status = if (parsed.containsKey("msg")) {
                parsed["msg"]?.jsonPrimitive?.contentOrNull
            } else if (parsed.containsKey("message")) {
                parsed["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // 错误码
                val errorDataStr = parsed["data"]?.let {
                    JsonHolder.json.encodeToString(it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, status, errorDataStr)
            }
            val data = parsed["data"]
            ApiResponse(code, status, serverTime, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // Reached only when code is 0; downstream receives Unit, not the parsed fields.
        collector.emit(Unit)
    }
}
