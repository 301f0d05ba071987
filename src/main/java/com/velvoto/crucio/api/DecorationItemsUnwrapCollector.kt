/*
 * Turns each OkHttp Response into a DecorationItemPageResponse and emits it to the wrapped
 * collector, adapting a flow of raw responses into a flow of page objects. Each response goes
 * through a ticket-expiry header check, then body decoding chosen by the codec header, then
 * parsing of the JSON envelope and a check of its code, and finally deserialization of the data
 * field. Failures come out as ApiResponseException, and only a non-null data payload is passed
 * downstream.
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

import unnamed.ApiResponse
import unnamed.DecorationItemPageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class DecorationItemsUnwrapCollector(private val collector: FlowCollector<DecorationItemPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 检查X-Crucio-Ticket-Expire头部，如果存在则抛出ticket过期异常
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value stops processing before the body is read, whatever the value
        // says.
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
            // A missing code gives -1, which takes the error path. A value that is not an integer,
            // or does not fit in Int, throws and is wrapped as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull else if (jsonObject.containsKey("message")) jsonObject["message"]?.jsonPrimitive?.contentOrNull else null

            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createErrorCodeException(code, message, errorData)
            }

            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(DecorationItemPageResponse.serializer(), it) }
            ApiResponse(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        collector.emit(apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
