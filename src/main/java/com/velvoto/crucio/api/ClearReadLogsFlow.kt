/*
 * Turns a flow of HTTP responses into a flow of Unit, emitting one Unit for each response whose
 * JSON body carries code 0. Each response is first checked for an expired-ticket header. Its body
 * is then decoded according to the codec header and parsed as JSON. A nonzero or missing code, a
 * timeout or any other failure is raised as an ApiResponseException, which ends collection.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * 清除阅读记录 Flow 包装类
 */
class ClearReadLogsFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect { response ->
            val cfg = ApiDefaults.instance
            // A ticket-expire header with any non-empty value fails at once, before the body is
            // read.
            val ticketExpired = response.header("X-Crucio-Ticket-Expire")
            if (ticketExpired != null && ticketExpired.isNotEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            val body = response.body
            try {
                // The codec header selects how the body is encoded: 0 plain, 1 encoded, 2 Base64 of encoded
                val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> FileUtils.toText(ByteDecoder.inflate(body.bytes()))
                    2 -> FileUtils.toText(ByteDecoder.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val companion = ApiResponse.Companion
                // An unknown codec gives an empty string, which fails to parse here and is
                // reported as an unknown error.
                val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
                // A missing code becomes -1 and so fails below. A code outside Int range makes int
                // throw, which is reported as unknown.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" takes priority over "message". If "msg" is present but holds JSON null,
                // the message is null and "message" is not checked.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The error's data is encoded back into a JSON string so the exception carries
                    // it as text.
                    val data = jsonObject["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, message, data)
                }
                val data = jsonObject["data"]
                ApiResponse2<Unit>(code, message, codeLong, null)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unknown(e)
            }
            // Emission happens outside the try, so exceptions thrown by the downstream collector
            // are not wrapped.
            collector.emit(Unit)
        }
    }
}
