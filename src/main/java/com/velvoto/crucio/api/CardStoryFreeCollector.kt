/*
 * Checks an OkHttp response and emits Unit downstream when it holds a successful API result. The
 * ticket-expiry header is checked first. The body is then decoded according to the codec header,
 * parsed as JSON and judged by its code field. Every failure inside that work leaves as an
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * 卡片故事免费收集器
 * 解析接口响应，成功时发出 Unit
 */
class CardStoryFreeCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        // 检查票据是否过期
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty expiry header value stops processing before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body

        try {
            // 获取编码类型
            val codecStr = response.header("X-Crucio-Codec")
            // A missing or non-numeric codec header falls back to 0, the plain-text case. Any
            // codec outside 0 to 2 gives an empty body, which fails parsing and is reported as an
            // unknown error.
            val codec = codecStr?.toIntOrNull() ?: 0

            // 解码响应内容
            val rawBody: String = when (codec) {
                1 -> {
                    val decoded = ByteDecoder.Inflater.inflate(body.bytes())
                    FileUtils.bytesToString(decoded)
                }
                // Codec 2 adds Base64 without line wrapping around the same inflated payload as
                // codec 1.
                2 -> {
                    val compressed = body.bytes()
                    val base64Decoded = Base64.decode(compressed, Base64.NO_WRAP)
                    val decoded = ByteDecoder.Inflater.inflate(base64Decoded)
                    FileUtils.bytesToString(decoded)
                }
                0 -> body.string()
                else -> ""
            }

            // 解析 JSON
            val json = JsonConfig.json()
            val jsonElement = json.parseToJsonElement(rawBody)
            val jsonObject = jsonElement.jsonObject

            // A missing code becomes -1 and counts as a failure. A non-integer code throws and
            // ends as an unknown error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val bizCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg is preferred over message, and the message is null when neither key exists.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else null

            // 失败响应
            if (code != 0) {
                val dataJson = jsonObject["data"]
                // The data field is re-serialized to a JSON string so the exception carries the
                // raw payload.
                val dataRawJson = dataJson?.let { data ->
                    val config = JsonConfig.json()
                    config.encodeToString(data)
                }
                throw ApiResponseException.create(code, msg, dataRawJson)
            }

            // 成功响应
            val bizData = jsonObject["data"]

            ApiResponse<Unit>(code, msg, bizCode, null)

        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable catch below does not wrap an API error as
            // unknown.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // Emitted outside the try, so exceptions from the downstream collector are not converted.
        collector.emit(Unit)
    }
}
