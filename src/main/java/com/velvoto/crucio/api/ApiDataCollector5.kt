/*
 * Turns one HTTP response into a RoleCardsResponse for the downstream collector: emit checks the
 * ticket-expiry header, decodes the body per X-Crucio-Codec, parses the JSON envelope, rejects a
 * non-zero code, then decodes data and forwards it. Errors inside the try all leave as an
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RoleCardsResponse

/**
 * CollectionRoleApi.collectionRoleCards 中 map 的收集器：
 * 将 Response 转成 ApiResponse<RoleCardsResponse>，并把 data 发给下游
 */
class ApiDataCollector5(
    private val downstream: FlowCollector<RoleCardsResponse>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        // 1. 检查票据是否过期
        val expireHeader = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value means expiry; it is checked before the try, so this exception is
        // never rewrapped.
        if (!expireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json

        try {
            // 2. 根据编码类型解码数据
            val codecStr = response.header("X-Crucio-Codec")
            // A missing or non-numeric header falls back to 0, the plain-text body.
            val codec = codecStr?.toIntOrNull() ?: 0

            // An unknown codec yields an empty string, which fails to parse as JSON and is
            // reported through the catch-all.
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
            // A missing code becomes -1 above and fails the check below; the same field read as a
            // long is stored as timestamp.
            val code1 = jsonObj["code"]?.jsonPrimitive?.long ?: 0L

            // 5. 解析 message（兼容 msg 和 message 字段）
            val message = if (jsonObj.containsKey("msg")) {
                // msg wins whenever the key exists, even holding JSON null, so message is then
                // null without falling back to message.
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            }

            // 6. 检查响应码
            if (code != 0) {
                // Absent data passes null to the failure exception.
                val dataJson = jsonObj["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    dataJson
                )
            }

            // 7. 解析 data 为 RoleCardsResponse
            val data = jsonObj["data"]?.let {
                json.decodeFromJsonElement(RoleCardsResponse.serializer(), it)
            }

            ApiResponse(
                code = code,
                message = message,
                timestamp = code1,
                data = data
            )
        } catch (e: ApiResponseException) {
            // Rethrown as-is so the failure-code exception raised above escapes the catch-all
            // without being wrapped.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }.let { apiResponse ->
            // 8. 处理 data 字段
            if (apiResponse.data === null) {
                throw ApiResponseException.createDataNullException(
                    code = apiResponse.code,
                    message = apiResponse.message
                )
            }

            // This let runs outside the try, so the null-data exception and any downstream error
            // propagate unwrapped.
            downstream.emit(apiResponse.data)
        }
    }
}
