/*
 * Turns each HTTP response into a token string for the downstream collector. A response with a
 * ticket-expire header is rejected before the body is read. Otherwise the X-Crucio-Codec header
 * decides how the body is read, and the outer JSON is parsed. Every failure in these steps becomes
 * an ApiResponseException. A nonzero code or a missing data key ends in an exception; otherwise
 * the "token" string from data is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2

class AiImageTokenCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 1. 检查票据失效（X-Crucio-Ticket-Expire）
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body

        // 2-4. 解码 + 解析外层 JSON
        val result: ApiResult<JsonObject>
        try {
            // X-Crucio-Codec：0 为明文，1 为响应字节需解码，2 为 Base64 编码后需解码，其余视为空
            val rawJson = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(rawJson).jsonObject
            // A missing code becomes -1, so it takes the error branch below. For example, code 5
            // throws codeError(5, message, data re-encoded as JSON text).
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even if its value is null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // 业务错误码非 0
            if (code != 0) {
                val dataString = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.codeError(code, message, dataString)
            }

            // A non-object data value such as an array goes through the decoder, which rejects it,
            // so it ends as unknown.
            val data = jsonObject["data"]?.let { element ->
                element as? JsonObject
                    ?: JsonProvider.json().decodeFromJsonElement(JsonObject.serializer(), element)
            }
            result = ApiResult(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // 5. data 缺失
        val data = result.data
        // This is reached only when the response has no "data" key.
        if (data == null) throw ApiResponseException.business(code = result.code, message = result.message)

        // 6. 取出 token 并发射
        val token = try {
            // A missing "token" key throws and becomes unknown. A JSON null token is emitted as
            // "".
            data.getValue("token").jsonPrimitive.contentOrNull.orEmpty()
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // This sits outside the try, so exceptions from the downstream collector propagate
        // unwrapped.
        collector.emit(token)
    }
}
