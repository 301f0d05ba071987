/*
 * Turns an OkHttp Response into an AiChatSettingResponse for a flow. It rejects any response that
 * carries the ticket-expire header, decodes the body by the codec header, reads code, msg and data
 * from the JSON envelope, and passes data downstream only when code is 0 and data is present.
 * Every failure leaves as an ApiResponseException: timeouts become the timeout kind, other
 * throwables the IO kind, and existing ApiResponseExceptions pass through unchanged.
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
import unnamed.AiChatSettingResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.CryptoCodec

/**
 * 解析接口响应并校验状态码，成功后将 data 解析为 AiChatSettingResponse 发送给下游
 */
class ResponseDataCollector24(
    @JvmField val downstream: FlowCollector<AiChatSettingResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 检查登录状态
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // Any non-empty value of this header counts as expired, and the body is never read in
            // that case.
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        // 获取原始数据
        val apiResponse: ApiResponse<AiChatSettingResponse>
        try {
            val jsonObj: JsonObject
            val code: Int
            val ts: Long
            val msg: String?
            try {
                // A missing or non-numeric header falls back to 0, plain JSON. Codec 2 strips
                // Base64 before the same CryptoCodec and gunzip steps as codec 1. An unknown codec
                // yields an empty string, which fails to parse and becomes an IO exception.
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
                // A missing code becomes -1 and so takes the failure path; a non-integer code
                // throws and is wrapped as an IO exception.
                code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
                ts = jsonObj["code"]?.jsonPrimitive?.long ?: 0
                // When both keys exist, msg wins over message.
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

            @Suppress("OPT_IN_USAGE")
            if (code != 0) {
                // 状态码失败
                val dataString = jsonObj["data"]?.let {
                    JsonHolder.json.encodeToString(it)
                }
                // The exception carries data re-encoded as a JSON string, or null when the key is
                // absent.
                throw ApiResponseException.createFailureCodeException(code, msg, dataString)
            } else {
                // 成功: 解析 data
                val data = jsonObj["data"]?.let {
                    JsonHolder.json.decodeFromJsonElement(AiChatSettingResponse.serializer(), it)
                }
                apiResponse = ApiResponse(code, msg, ts, data)
            }
        } catch (e: ApiResponseException) {
            // Rethrown as-is so the failure exception built above is not rewrapped as an IO error.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // data为空
        val data = apiResponse.data
        // Code 0 without a data key still fails, so downstream never receives null.
        if (data == null) {
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }
        downstream.emit(data)
    }
}
