/*
 * Turns each raw HTTP response into a SearchTagPageResponse and passes it to the downstream
 * collector, throwing ApiResponseException for every failure. The ticket-expiry header is checked
 * first, then the body is decoded according to the codec header, parsed as JSON and validated on
 * its code field. Any data that survives is emitted downstream, so emit either forwards exactly
 * one value or throws.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.SearchTagPageResponse
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * TagList 响应解析 Collector
 */
class TagListCollector(private val downstream: FlowCollector<SearchTagPageResponse>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 1. 检查票据过期
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value counts as expired; the body is never read in that case.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        // 2. 解析响应体
        val body = response.body

        val result = try {
            // A missing or non-numeric header falls back to 0, which reads the body as plain text.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> {
                    body.string()
                }
                1 -> {
                    body.bytes().let {
                        FileUtils.toText(ByteDecoder.inflater.decompress(it))
                    }
                }
                // Codec 2 is Base64 text that is decoded first and then inflated like codec 1.
                2 -> {
                    body.bytes().let { decoded ->
                        FileUtils.toText(ByteDecoder.inflater.decompress(Base64.decode(decoded, Base64.NO_WRAP)))
                    }
                }
                else -> ""
            }

            // 解析 JSON
            val jsonObj = JsonConfig.json.parseToJsonElement(text).jsonObject

            // 提取字段
            val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1

            // timestamp 同样读取 code 字段
            val timestamp = (jsonObj["code"]?.jsonPrimitive?.long) ?: 0L

            // "msg" wins whenever the key exists, even with a null value, so "message" is only
            // read when "msg" is absent.
            val msg = if (jsonObj.containsKey("msg")) {
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            }

            // code != 0 表示服务器错误，抛出异常
            if (code != 0) {
                // A missing "code" yields -1 and lands here as well.
                val errorData = jsonObj["data"]?.let {
                    JsonConfig.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromCode(code, msg, errorData)
            }

            val dataElement = jsonObj["data"]
            val data = dataElement?.let {
                JsonConfig.json.decodeFromJsonElement(SearchTagPageResponse.serializer(), it)
            }

            ApiResponse2(code = code, message = msg, timestamp = timestamp, data = data)
        } catch (e: ApiResponseException) {
            // Rethrown as is so errors raised above are not rewrapped by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            // This also covers an unknown codec, whose empty text fails JSON parsing.
            throw ApiResponseException.unknown(e)
        }

        // 3. 检查业务数据
        val data = result.data ?: throw ApiResponseException.fromResult(result.code, result.msg)

        // 4. 返回最终结果
        downstream.emit(data)
    }
}
