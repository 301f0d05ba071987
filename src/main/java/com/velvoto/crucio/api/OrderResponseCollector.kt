/*
 * Converts each HTTP response from an upstream flow into a WeixinOrderResponse for the downstream
 * collector, or throws an ApiResponseException. A non-empty ticket-expire header is rejected
 * before the body is read. The X-Crucio-Codec header decides how the body is turned into JSON
 * text, and the envelope's code and message come from that text. Downstream sees only data from a
 * zero-code response.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.WeixinOrderResponse
import java.net.SocketTimeoutException

class OrderResponseCollector(private val downstream: FlowCollector<WeixinOrderResponse>) :
    FlowCollector<Response> {
    /**
     * Every failure is thrown out of emit, so the upstream collect stops at the first rejected
     * response.
     */
    override suspend fun emit(response: Response) {
        // 票据过期通过 HTTP header 直接判定，无需解析响应体
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        val apiResponse = runCatching {
            // A missing or unparsable header means codec 0, plain text. Codec 1 passes the raw
            // bytes through li.etc.c.p.T.d and then gunzips them. Any other value yields empty
            // text, whose parse fails and is reported as a response IO exception.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val payloadJson = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val element = json.parseToJsonElement(payloadJson).jsonObject
            // A missing code becomes -1 and is handled as a failure code.
            val code = element["code"]?.jsonPrimitive?.int ?: -1
            val requestTime = element["code"]?.jsonPrimitive?.long ?: 0L
            // If both msg and message are present, msg is used; a JSON null value leaves the
            // message null.
            val message = when {
                element.containsKey("msg") -> element["msg"]?.jsonPrimitive?.contentOrNull
                element.containsKey("message") -> element["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                // Failure data stays as JSON text and is not decoded into WeixinOrderResponse.
                val errorData = element["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                // 失败码先于 null data 校验
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            } else {
                val data = element["data"]?.let {
                    json.decodeFromJsonElement(WeixinOrderResponse.serializer(), it)
                }
                ApiResponse(code, message, requestTime, data)
            }
        }.getOrElse { t ->
            when (t) {
                is ApiResponseException -> throw t
                // 超时单独映射为超时异常
                is SocketTimeoutException ->
                    throw ApiResponseException.createResponseTimeoutException(t)
                // 其余读取或解析失败一律归为响应 IO 异常
                else ->
                    throw ApiResponseException.createResponseIOException(t)
            }
        }

        // data==null 检查在 code!=0 分支之后，仅 code=0 且 data=null 时抛出
        val data = apiResponse.data
        if (data != null) {
            // Each accepted response produces exactly one downstream item.
            downstream.emit(data)
        } else {
            // JSON 合法但 data 字段缺失
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }
    }
}
