/*
 * Turns each OkHttp Response of an upstream flow into a MomentList-style FollowRolePageResponse
 * for the wrapped downstream collector. Each response is first checked for a ticket-expiry header,
 * then its body is decoded to text according to the X-Crucio-Codec header and parsed as a JSON
 * envelope with code, msg or message, and data. Only a zero code with a present data key reaches
 * the downstream emit. Reading, parsing and code errors all surface as ApiResponseException.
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.FollowRolePageResponse
import unnamed.JsonConfig

class ProfileFollowingRolesCollector(
    private val collector: FlowCollector<FollowRolePageResponse?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire: CharSequence? = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value counts as expired, and the check runs before the body is
        // touched.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val result = runCatching {
            // Codec 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unrecognised codec such as 3 yields an empty string, which fails to parse below
            // and ends as ApiResponseException.unknown.
            val bodyString = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1 and so is treated as an error; a number outside Int range
            // makes int throw, which is wrapped as unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both exist; a msg key holding JSON null gives null
            // without falling back to message.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.responseError(code, msg, dataString)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.defaultJson().decodeFromJsonElement(FollowRolePageResponse.serializer(), it)
            }
            ApiResponse2(code, msg, codeLong, data)
        }.getOrElse {
            if (it is ApiResponseException) {
                throw it
            }
            if (it is SocketTimeoutException) {
                throw ApiResponseException.timeout(it)
            }
            throw ApiResponseException.unknown(it)
        }
        // A zero code with no data key lands here; being outside runCatching, nullData is thrown
        // as is instead of being rewrapped as unknown.
        val data = result.data ?: throw ApiResponseException.nullData(result.code, result.msg)
        collector.emit(data)
    }
}
