/*
 * Validates one HTTP response and signals success to the downstream collector with Unit. emit
 * checks the ticket-expiry header, decodes the body per X-Crucio-Codec, parses the JSON envelope
 * and rejects a non-zero code; data is never decoded, so a successful response may lack it. The
 * ApiResponse built at the end of the try is discarded, and Unit is emitted after the try so
 * downstream errors are not wrapped.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * BuyApi.alipayCompleteOrder 中 map 的收集器：
 * 解析 Response 并校验响应码，成功后向下游发送 Unit
 */
class ApiUnitCollector2(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // 1. 检查票据是否过期
        val expireHeader = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value means expiry; raised before the try, so not rewrapped.
        if (!expireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json

        try {
            // 2. 根据编码类型解码数据
            val codecStr = value.header("X-Crucio-Codec")
            // A missing or non-numeric header falls back to 0, the plain-text body.
            val codec = codecStr?.toIntOrNull() ?: 0

            // An unknown codec yields an empty string, which fails to parse as JSON and surfaces
            // through createResponseIOException.
            val jsonStr = when (codec) {
                0 -> body.string()  // 原始数据
                1 -> {
                    // 解码载荷后转为字符串
                    val decoded = CryptoCodec.PayloadDecoder.decode(body.bytes())
                    FileUtils2.gunzipToString(decoded)
                }
                2 -> {
                    // 先 Base64 解码，再解码载荷
                    val decoded = CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                    FileUtils2.gunzipToString(decoded)
                }
                else -> ""
            }

            // 3. 解析 JSON
            val json3 = json.parseToJsonElement(jsonStr)
            val jsonObj = json3.jsonObject

            // 4. 解析 code 字段
            val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            // A missing code becomes -1 above and always fails the check below.
            val code1 = jsonObj["code"]?.jsonPrimitive?.long ?: 0L

            // 5. 解析 message（兼容 msg 和 message 字段）
            val message = if (jsonObj.containsKey("msg")) {
                // msg is preferred whenever the key exists, even with a JSON null value.
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            }

            // 6. 检查响应码
            if (code != 0) {
                val dataJson = jsonObj["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    dataJson
                )
            }

            // 7. data 不做解析
            ApiResponse(
                code = code,
                message = message,
                timestamp = code1,
                data = null
            )
        } catch (e: ApiResponseException) {
            // Rethrown first so the failure-code exception keeps its type instead of reaching the
            // catch-all.
            throw e
        } catch (e: SocketTimeoutException) {
            // Caught before Throwable so a timeout gets its own exception type.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // 特殊处理 Unit：忽略解析结果
        downstream.emit(Unit)
    }
}
