/*
 * Adapts a flow of raw OkHttp responses into a flow of LikeBean values, decoding and checking each
 * response before anything reaches the downstream collector. Control runs from the header check
 * through body decoding and envelope parsing to the final emit. Nothing is emitted unless the
 * envelope code is 0 and data is present.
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

import okhttp3.Response

import li.etc.c.p.T

import unnamed.LikeBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Unwraps one HTTP response into an LikeBean and forwards it downstream; failures become
 * ApiResponseException.
 */
class DialogLikeUnwrapCollector(private val collector: FlowCollector<LikeBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 检查X-Crucio-Ticket-Expire头部，如果存在则抛出ticket过期异常
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body
        val apiResponse = try {
            // 根据X-Crucio-Codec头部解码响应体
            val decompressedText = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(decompressedText).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key wins whenever it exists, even with a JSON null value. In that case the
            // message stays null and the message key is ignored.
            val message = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull else if (jsonObject.containsKey("message")) jsonObject["message"]?.jsonPrimitive?.contentOrNull else null

            if (code != 0) {
                // On a failure code, the raw data element is re-encoded as a JSON string, so the
                // exception carries the server's payload as unparsed text.
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createErrorCodeException(code, message, errorData)
            }

            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(LikeBean.serializer(), it) }
            ApiResponse(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // This line sits outside the try, so a data-null failure and any exception thrown by the
        // downstream collector are not wrapped as IO errors.
        collector.emit(apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
