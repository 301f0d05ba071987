/*
 * Sits between a flow of raw OkHttp responses and a downstream collector and checks each response
 * before passing on a signal. emit first rejects a response that carries a ticket-expiry header,
 * then turns the body into text as the codec header directs, parses it as JSON and requires a
 * business code of 0. Every failure during that parsing becomes an ApiResponseException. On
 * success only Unit is sent downstream, not the parsed body.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            // Any non-empty header value stops processing here, before the body is read; an empty
            // header counts as absent.
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        // 解析响应，业务码非0或解析失败则抛出异常
        val body = response.body
        try {
            // X-Crucio-Codec: 0 明文, 1 加密, 2 Base64 编码后加密
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1 and fails the check below. A code that is not an integer,
            // or is out of Int range, throws here and is reported as a request exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // msg wins whenever the key exists, even if its value is JSON null; message is then
            // not consulted.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // Example: {"code":3,"msg":"busy","data":{"a":1}} throws an API exception with
                // code 3, message busy and data text {"a":1}.
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createApiException(code, message, errorData)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createRequestException(e)
        }
        // This sits outside the try, so exceptions from the downstream collector are not rewrapped
        // as request exceptions.
        downstream.emit(Unit)
    }
}
