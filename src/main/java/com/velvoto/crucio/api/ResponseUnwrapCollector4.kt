/*
 * Checks an OkHttp Response that arrives typed as Any? and emits Unit downstream when its JSON
 * envelope has code 0; the envelope's data is never decoded on success. The ticket-expire check,
 * codec handling and error mapping follow the same steps as ResponseDataCollector24.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.CryptoCodec

/**
 * 解析接口响应并校验状态码，成功后向下游发送 Unit
 */
class ResponseUnwrapCollector4(
    @JvmField val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a Response throws ClassCastException here, outside the try blocks,
        // so it is not turned into an ApiResponseException.
        val response = value as Response

        // 检查登录状态
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body

        // 获取原始值内容
        val jsonObj: JsonObject
        val code: Int
        val ts: Long
        val msg: String?
        try {
            // A missing or non-numeric codec header means 0. Codec 2 Base64-decodes before
            // CryptoCodec and gunzip. An unknown codec gives an empty string that fails to parse.
            val bodyString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> {
                    // Json
                    responseBody.string()
                }
                1 -> {
                    // 加密
                    FileUtils2.gunzipToString(CryptoCodec.decode(responseBody.bytes()))
                }
                2 -> {
                    // 加密 base64
                    FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                }
                else -> ""
            }
            jsonObj = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // With no code key the value is -1, which counts as failure below.
            code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            ts = jsonObj["code"]?.jsonPrimitive?.long ?: 0
            msg = when {
                jsonObj.containsKey("msg") -> jsonObj["msg"]?.jsonPrimitive?.contentOrNull
                jsonObj.containsKey("message") -> jsonObj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            @Suppress("OPT_IN_USAGE")
            if (code != 0) {
                // 状态码失败
                val dataString = jsonObj["data"]?.let {
                    // On failure, data travels inside the exception as a JSON string, or as null
                    // when the key is absent.
                    JsonHolder.json.encodeToString(it)
                }
                throw ApiResponseException.createFailureCodeException(code, msg, dataString)
            }
            ApiResponse<Unit>(code, msg, ts, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only when code is 0; a missing or null data field does not stop this emit.
        downstream.emit(Unit)
    }
}
