/*
 * Checks each upstream HTTP response and sends a bare Unit downstream only if the response passes.
 * A non-empty ticket-expire header, a non-zero JSON code, or any decoding failure becomes an
 * ApiResponseException instead.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import li.etc.c.p.T
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class HuaweiPushFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 票据关键字是否过期
        if (response.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body

        try {
            // codec 决定响应体的解码方式
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Any other codec value yields an empty string, which fails JSON parsing and ends in
            // fromThrowable.
            val data = when (codec) {
                0 -> body.string()
                1 -> FileUtils.decodeToString(T.d(body.bytes()))
                2 -> FileUtils.decodeToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.getJson().parseToJsonElement(data).jsonObject
            // A missing code becomes -1, so a body without one is reported as an API error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // If a data element is present, it is serialized back to a JSON string and
                // attached to the error.
                val errorData = jsonObject["data"]?.let { JsonConfig.getJson().encodeToString(it) }
                throw ApiResponseException.apiError(code, message, errorData)
            }

            jsonObject["data"]
            ApiResponse2(code, message, codeValue, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // This call sits outside the try, so exceptions from downstream collectors are not
        // converted.
        collector.emit(Unit)
    }
}
