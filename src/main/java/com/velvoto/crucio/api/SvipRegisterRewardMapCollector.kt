/*
 * Checks the result of the SVIP registration reward call and emits Unit once per successful
 * response, discarding any data field. It follows the same steps as the stories collector: ticket
 * header check, codec-based body read, JSON parse, a code check with msg or message, and mapping
 * of every failure to ApiResponseException. Only a code of 0 lets emission happen.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import android.util.Base64
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * SVIP 注册奖励 Flow Collector（忽略 data）
 */
class SvipRegisterRewardMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value of this header aborts before the body is consumed.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = response.body
        try {
            // 0: plain text, 1: encoded bytes, 2: Base64 wrapped encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val data = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.bytesToString(T.d(responseBody.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(data).jsonObject
            // A missing code defaults to -1, so a body such as {"msg":"ok"} is treated as a server
            // error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // On error, the data field, if present, is kept as JSON text for serverError, even
            // though a successful response ignores it.
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.serverError(code, message, errorData)
            }
            ApiResponse2<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // This line is reached only when the try block finishes without throwing, which means the
        // code was 0.
        collector.emit(Unit)
    }
}
