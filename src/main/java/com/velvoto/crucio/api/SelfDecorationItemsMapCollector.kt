/*
 * Turns each OkHttp Response from upstream into a DecorationItemPageResponse and emits it
 * downstream. A response with a ticket-expire header is rejected first. Otherwise the body becomes
 * text according to the X-Crucio-Codec header and is parsed as a JSON object, and the data field
 * is decoded only when code is 0. Every failure reaches the collector's caller as an
 * ApiResponseException.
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
import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.DecorationItemPageResponse
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * Map 操作符的 FlowCollector 实现（用于装扮列表）
 *
 * 执行流程：
 * 1. 从上游 Flow 接收 Response
 * 2. 检查 X-Crucio-Ticket-Expire（票根过期）
 * 3. 解压响应体（根据 X-Crucio-Codec）
 * 4. 反序列化为 ApiResponse<DecorationItemPageResponse>
 * 5. 提取并返回 DecorationItemPageResponse
 */
class SelfDecorationItemsMapCollector(
    private val downstream: FlowCollector<DecorationItemPageResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 检查 X-Crucio-Ticket-Expire
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value aborts before the body is read, and because this throw sits
        // outside runCatching it is not rewrapped as an unknown error.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = response.body

        // 解压并反序列化
        val apiResponse = runCatching {
            // A missing or non-numeric header falls back to 0, so the body is read as plain text;
            // 1 passes the raw bytes to ByteDecoder, and 2 Base64-decodes them first.
            val codecInt = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            val responseText = when (codecInt) {
                0 -> responseBody.string()
                1 -> {
                    val decompressed = ByteDecoder.decode(responseBody.bytes())
                    FileUtils.bytesToString(decompressed)
                }
                2 -> {
                    val decoded = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    val decompressed = ByteDecoder.decode(decoded)
                    FileUtils.bytesToString(decompressed)
                }
                else -> ""
            }

            val jsonElement = JsonConfig.json().parseToJsonElement(responseText).jsonObject
            // An absent code becomes -1, so a body without one takes the error branch below.
            val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
            // msg is preferred over message when both keys are present; a JSON null value yields
            // null through contentOrNull.
            val msg = when {
                jsonElement.containsKey("msg") -> jsonElement["msg"]?.jsonPrimitive?.contentOrNull
                jsonElement.containsKey("message") -> jsonElement["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            val dataElement = jsonElement["data"]
            if (code == 0) {
                ApiResponse2<DecorationItemPageResponse?>(
                    code = code,
                    message = msg,
                    timestamp = ts,
                    data = dataElement?.let {
                        JsonConfig.json().decodeFromJsonElement(DecorationItemPageResponse.serializer(), it)
                    }
                )
            } else {
                // The data element is re-serialized to a JSON string and handed to businessError
                // together with the code and message.
                val errorData = dataElement?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.businessError(code, msg, errorData)
            }
        }

        // 处理结果
        val result = apiResponse.getOrElse { throwable ->
            throw when (throwable) {
                is ApiResponseException -> throwable
                is SocketTimeoutException -> ApiResponseException.timeout(throwable)
                else -> ApiResponseException.unknown(throwable)
            }
        }
        // A code of 0 with no data key still fails here, and this throw is outside the mapping
        // above.
        val data = result.data ?: throw ApiResponseException.fromResponse(result.code, result.msg)

        // 发射最终结果
        downstream.emit(data)
    }
}
