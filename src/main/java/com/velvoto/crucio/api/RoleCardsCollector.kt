/*
 * Consumes OkHttp Responses and emits the CardListData from their JSON envelope to a downstream
 * collector. A non-empty ticket-expire header aborts before the body is touched. The codec header
 * then chooses how the body bytes become text. Errors raised while decoding or parsing are mapped
 * to ApiResponseException, and data is emitted only after a zero code.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.CardListData
import unnamed.JsonHolder.json
import unnamed.toText

class RoleCardsCollector(private val collector: FlowCollector<Any>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val body = value.body
        // Any non-empty value triggers ticketExpired, whatever its content.
        value.header("X-Crucio-Ticket-Expire").takeIf { it?.isNotEmpty() == true }?.let {
            throw ApiResponseException.ticketExpired()
        }
        val apiResponse = try {
            // An absent or unparsable header counts as codec 0. Codec 1 passes the raw bytes to
            // T.d, codec 2 Base64-decodes them first, and any other number gives empty text.
            val text = when ((value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0)) {
                // 明文
                0 -> {
                    body.string() // 需要body.close()吗？
                }
                1 -> T.d(body.bytes()).toText()
                // base64
                2 -> T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).toText()
                else -> ""
            }
            json.parseToJsonElement(text).run {
                // -1 stands in for a missing code, which forces the non-zero error path below.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val value = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // A present "msg" key is used even when its value is null, so "message" is a
                // fallback only when "msg" is absent.
                val message =
                    if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull else jsonObject["message"]?.jsonPrimitive?.contentOrNull
                // 自定义异常中携带返回值
                if (code != 0) {
                    // A non-zero code throws with the data re-serialized as a string, so
                    // CardListData decoding is never attempted for errors.
                    throw ApiResponseException.serverError(code, message, jsonObject["data"]?.let { data ->
                        json.encodeToString(JsonElement.serializer(), data)
                    })
                }
                // An absent data key yields null here and is reported after the try as nullData.
                val data = jsonObject["data"]?.let { data ->
                    json.decodeFromJsonElement(CardListData.serializer(), data)
                }
                return@run ApiResponse(code, message, value, data)
            }
        } catch (e: ApiResponseException) {
            // Ticket and server errors are already ApiResponseException, so they are rethrown as
            // they are and never wrapped as unknown.
            throw e
        } catch (e: SocketTimeoutException) {
            // 专门捕获网络超时
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            // 兜底：其他当作解析失败 / 网络错误
            throw ApiResponseException.unknown(e)
        }
        // This runs outside the try, so a downstream exception propagates unwrapped.
        collector.emit(apiResponse.data ?: throw ApiResponseException.nullData(apiResponse.code, apiResponse.message))
    }
}
