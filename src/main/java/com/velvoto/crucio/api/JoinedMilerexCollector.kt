/*
 * Turns each HTTP response into either a Unit emission for a downstream flow collector or an
 * ApiResponseException. The emit method first rejects a response with a non-empty expire header,
 * then decodes the body according to a numeric codec header. It parses the text as a JSON object
 * and checks its "code" field, and only code 0 lets control reach the downstream emit. Errors
 * raised during parsing become timeout or wrapped exceptions, while ApiResponseExceptions pass
 * through unchanged.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.long
import kotlinx.serialization.json.contentOrNull
import okhttp3.Response
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class JoinedMilerexCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // This check runs before the body is touched, so an expiring response throws without
        // reading or decoding anything.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        try {
            // 响应体编码方式：0 明文，1 加密，2 Base64 后加密
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Any other codec value yields an empty string, which fails JSON parsing and is then
            // wrapped by the generic catch.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json.parseToJsonElement(text).jsonObject
            // A missing "code" becomes -1 and so counts as an error; for example, {"msg":"x"}
            // throws apiError(-1, "x", null).
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, "msg" wins over "message".
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataJson = jsonObject["data"]?.let { JsonConfig.json.encodeToString(it) }
                throw ApiResponseException.apiError(code, message, dataJson)
            }
            ApiResponse<Unit>(code, message, codeLong, null)

        } catch (e: ApiResponseException) {
            // 解析中抛出的 ApiResponseException 直接抛出，不要再包装
            throw e

        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)

        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        val unit = Unit
        // This call sits outside the try, so exceptions from the downstream collector are not
        // wrapped.
        collector.emit(unit)
    }
}
