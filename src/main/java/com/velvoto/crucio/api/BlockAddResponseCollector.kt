/*
 * Turns each OkHttp Response into an ApiResponse for the wrapped collector. After a ticket-expire
 * check, the body is read according to the codec header and parsed as a JSON object. A nonzero
 * code is thrown as a failure-code exception, and errors from reading or parsing leave as
 * ApiResponseException.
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

class BlockAddResponseCollector(private val collector: FlowCollector<ApiResponse<*>>) : FlowCollector<Response> {
    @Suppress("ThrowsCount", "TooGenericExceptionCaught")
    override suspend fun emit(value: Response) {
        val response = value.also { response ->
            val globalTicketHeader = response.header("X-Crucio-Ticket-Expire")
            // Any non-empty value aborts before the body is touched; an absent or empty header
            // lets the response through.
            if (!globalTicketHeader.isNullOrEmpty()) {
                throw ApiResponseException.Factory.createTicketExpireException()
            }
        }
        val body = value.body
        val apiResponse = try {
            // X-Crucio-Codec: 0 明文，1 编码数据，2 Base64 包装的编码数据
            val codecHeader: Int = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header falls back to 0, the plain-text branch.
            val rawResponse: String = when (codecHeader) {
                0 -> body.string()
                1 -> {
                    val byteArray = body.bytes()
                    val decryptedBytes = T.d(byteArray)
                    FileUtils2.gunzipToString(decryptedBytes)
                }
                2 -> {
                    val base64Data = body.bytes()
                    // Mode 2 strips the Base64 layer (NO_WRAP) and then follows the same T.d and
                    // gunzip path as mode 1.
                    val execStr = Base64.decode(base64Data, Base64.NO_WRAP)
                    val decryptedBytes = T.d(execStr)
                    FileUtils2.gunzipToString(decryptedBytes)
                }
                else -> ""
            }

            // An unknown codec leaves an empty string, which fails to parse here and so surfaces
            // as a response IO exception.
            val parsed = JsonHolder.json.parseToJsonElement(rawResponse).jsonObject
            val code = parsed["code"]?.jsonPrimitive?.int ?: -1
            val serverTime = parsed["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message"; a key holding JSON null yields a null status.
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
        // Emitting outside the try keeps downstream exceptions from being rewrapped as response
        // errors.
        collector.emit(apiResponse)
    }
}
