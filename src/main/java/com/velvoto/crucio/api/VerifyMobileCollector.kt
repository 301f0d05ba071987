/*
 * Turns each OkHttp response into a MobileVerifyData value and passes it to the wrapped collector.
 * Each response is first checked for a ticket-expiry header. Its body is then decoded as the codec
 * header says, parsed as JSON and checked for a zero code. Failures leave emit as
 * ApiResponseException.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiDefaults
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.MobileVerifyData

/**
 * 手机号验证收集器
 */
class VerifyMobileCollector(
    private val collector: FlowCollector<MobileVerifyData>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // 检查 Ticket 过期
        ApiDefaults.apply {
            // Any non-empty value aborts before the body is read; a present but empty header is
            // ignored.
            response.header("X-Crucio-Ticket-Expire")?.let { expire ->
                if (expire.isNotEmpty()) {
                    throw ApiResponseException.ticketExpired()
                }
            }
        }

        // 获取 JSON 数据并解析为 ApiResponse2
        val apiResponse = response.body.let { body ->
            try {
                val codec = response.header("X-Crucio-Codec")
                // A missing or non-numeric codec counts as 0, plain text. Codec 1 inflates the raw
                // bytes, and codec 2 decodes Base64 before inflating. Any other value gives empty
                // text to the parser.
                val raw = when (codec?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(ByteDecoder.inflate(body.bytes()))
                    2 -> FileUtils.bytesToString(ByteDecoder.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val result = JsonConfig.json().parseToJsonElement(raw).jsonObject
                // A missing code becomes -1 here and 0L for the long copy, so a response without a
                // code fails the check below.
                val code = result["code"]?.jsonPrimitive?.int ?: -1
                val codeLong = result["code"]?.jsonPrimitive?.long ?: 0L
                // When both keys exist, "msg" wins over "message".
                val message = if (result.containsKey("msg")) {
                    result["msg"]?.jsonPrimitive?.contentOrNull
                } else if (result.containsKey("message")) {
                    result["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The error carries the data element re-encoded as JSON text, or null when
                    // data is absent.
                    val errorData = result["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.fromResponse(code, message, errorData)
                }
                // 解析验证数据
                val data = result["data"]?.let {
                    JsonConfig.json().decodeFromJsonElement(MobileVerifyData.serializer(), it)
                }
                ApiResponse2(code, message, codeLong, data)
            } catch (e: Throwable) {
                // Already-mapped errors pass through unchanged; timeouts and every other throwable
                // are wrapped.
                when (e) {
                    is ApiResponseException -> throw e
                    is SocketTimeoutException -> throw ApiResponseException.timeout(e)
                    else -> throw ApiResponseException.unknown(e)
                }
            }
        }

        // 取出 ApiResponse2.data 字段
        val verifyData = apiResponse.data
            ?: throw ApiResponseException.fromResult(apiResponse.code, apiResponse.message)

        // Reached only with non-null data; a zero code without data throws fromResult instead.
        collector.emit(verifyData)
    }
}
