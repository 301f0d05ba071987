/*
 * Turns each upstream response into one Unit for the downstream collector, or into an
 * ApiResponseException. An expired-ticket header fails first. Otherwise the body is decoded by the
 * codec header and parsed as a JSON object, and only a code of 0 lets the downstream emit happen.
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
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class UnbindWeixinRequestCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // This check runs before the body is touched and outside the try, so the ticket-expired
        // error is never wrapped.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        try {
            // An absent or non-numeric header means 0, plain text. Codecs other than 0 to 2 give
            // an empty string, whose parse fails and is reported as unknown.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 0: 明文, 1: 加密字节, 2: Base64 编码后的加密字节
            val responseBodyText = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.getJson().parseToJsonElement(responseBodyText).jsonObject
            // A missing code becomes -1, a failure. A non-integer code makes int throw, which the
            // last catch maps to unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If the msg key is present, it is used even when its value is null. message is
            // consulted only without msg.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // For example {"code":5,"message":"y","data":[1]} throws apiError(5, "y", "[1]"),
                // and the data is serialized back to a JSON string.
                val data = jsonObject["data"]?.let {
                    JsonProvider.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            jsonObject["data"]
            ApiResult(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            // 透传接口返回的错误
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            // The order of the catches matters. This broad catch comes last so it does not turn
            // API errors or timeouts into unknown ones.
            throw ApiResponseException.unknown(e)
        }
        // Emitting after the try keeps downstream exceptions from being rewrapped as unknown.
        collector.emit(Unit)
    }
}
