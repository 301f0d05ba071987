/*
 * Turns each HTTP response of the wrapped flow into one Unit when its JSON envelope reports
 * success. A ticket-expiry header, a non-zero "code", a timeout or any other failure while reading
 * or parsing ends the flow with an ApiResponseException instead.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class RemoveUserLikedCollectionFlow(
    private val source: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect { response ->
            // 票据过期
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                // Checked before the body is read, so an expired ticket fails even when the body
                // would parse.
                throw ApiResponseException.ticketExpired()
            }
            val body = response.body
            try {
                // 处理 body
                val json = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                    2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = JsonConfig.defaultJson().parseToJsonElement(json).jsonObject
                // Falls back to -1 when "code" is absent, so such a body is treated as an error
                // below.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins over "message" when both keys exist.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                // 响应错误
                if (code != 0) {
                    val data = jsonObject["data"]?.let {
                        JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, message, data)
                }
                jsonObject["data"]
                ApiResponse2<Unit>(code, message, longCode, null)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
            // The emit sits outside the try, so exceptions from downstream collectors pass through
            // unwrapped.
            collector.emit(Unit)
        }
    }
}
