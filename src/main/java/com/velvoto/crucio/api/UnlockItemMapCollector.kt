/*
 * Checks each upstream Response the same way as the decoration-list collector but discards the
 * payload: when the parsed code is 0 it emits Unit downstream, and otherwise it throws. The header
 * check, codec-based text decoding, JSON parsing and exception mapping run in that order. Only the
 * decoding and parsing steps run inside runCatching.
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
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * Map 操作符的 FlowCollector 实现（用于解锁）
 *
 * 执行流程：
 * 1. 从上游 Flow 接收 Response
 * 2. 检查 X-Crucio-Ticket-Expire（票根过期）
 * 3. 解压响应体（根据 X-Crucio-Codec）
 * 4. 解析 code、msg
 * 5. 如果 code == 0，忽略 data 并发射 Unit；否则抛出异常
 */
class UnlockItemMapCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 检查 X-Crucio-Ticket-Expire
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // A non-empty expire header throws before runCatching, so it reaches the caller as a
        // ticket-expired error rather than an unknown one.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        // 解压响应体并处理
        runCatching {
            val responseBody = response.body
            // A missing or non-numeric codec header counts as 0 (plain text); 1 runs ByteDecoder
            // on the raw bytes, and 2 Base64-decodes before ByteDecoder.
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

            // 反序列化
            val jsonElement = JsonConfig.json().parseToJsonElement(responseText).jsonObject
            // Without a code key the value is -1, which lands in the error branch.
            val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                jsonElement.containsKey("msg") -> jsonElement["msg"]?.jsonPrimitive?.contentOrNull
                jsonElement.containsKey("message") -> jsonElement["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            val dataElement = jsonElement["data"]

            // 检查 code
            if (code == 0) {
                // code == 0：忽略 data，不做解析
                ApiResponse2<Unit?>(code, msg, ts, null)
            } else {
                // code != 0：解码错误信息并抛出异常
                val errorData = dataElement?.let {
                    // The raw data element is passed on as a JSON string so the exception can
                    // carry the server's error payload.
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.businessError(code, msg, errorData)
            }
        }.fold(
            onSuccess = {
                downstream.emit(Unit)
            },
            onFailure = { throwable ->
                if (throwable is ApiResponseException) {
                    // Already-mapped errors are rethrown as is, timeouts get their own type, and
                    // every other failure becomes unknown.
                    throw throwable
                } else if (throwable is SocketTimeoutException) {
                    throw ApiResponseException.timeout(throwable)
                } else {
                    throw ApiResponseException.unknown(throwable)
                }
            }
        )
    }
}
