/*
 * Turns each upstream HTTP response into a UserEntrancesResponse and passes it to the wrapped
 * collector. A ticket-expiry check runs first. The body is then decoded to text according to the
 * codec header, parsed as a JSON object, and accepted only when code is 0 and data is present.
 * Failures before the hand-off are raised as ApiResponseException.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import unnamed.UserEntrancesResponse

class UserEntrancesFlow2Collector(
    private val collector: FlowCollector<UserEntrancesResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty value here fails at once, leaving the body unread.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        val apiResult = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 wrapped encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val string = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(string).jsonObject
            // An absent code yields -1 and so fails; a non-Int code throws and gets wrapped.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If the msg key exists, it is used even when its value is JSON null.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // Example: {"code":500,"message":"y"} throws create(500, "y", null); any data is
            // forwarded re-serialized as a JSON string.
            if (code != 0) {
                val rawData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.create(code, message, rawData)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(UserEntrancesResponse.serializer(), it)
            }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // Code 0 with no data still throws. The downstream emit is outside the try, so its
        // exceptions are not wrapped.
        val data = apiResult.data ?: throw ApiResponseException.nullData(apiResult.code, apiResult.message)
        collector.emit(data)
    }
}
