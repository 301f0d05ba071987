/*
 * Checks that a response reports success and then emits Unit downstream, ignoring any data
 * payload. It runs the same steps as the data collector: the ticket-expire header, codec-based
 * body decoding, and JSON parsing of code and message. Read failures are wrapped as timeout
 * exceptions and parse failures as IO exceptions. A nonzero code throws a failure-code exception
 * that carries the data field re-encoded as JSON text.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

/**
 * Response 解析并断言数据成功已读取，不返回数据
 */
class ApiStatusCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {

        // 票据过期
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json

        val jsonObject: JsonObject
        val code: Int
        val codeValue: Long
        val message: String?
        try {
            // 0 is the default and reads the body as plain text. Codec 1 decodes the raw bytes
            // with CryptoCodec, and codec 2 undoes Base64 first. Any other value parses empty text
            // and fails.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // 根据编码获取响应结果
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            jsonObject = json.parseToJsonElement(text).jsonObject
            // An absent code reads as -1 and so is treated as a failure.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let {
                        // The failure exception gets the data element serialized back to a JSON
                        // string, or null when the key is absent.
                        json.encodeToString(JsonElement.serializer(), it)
                    }
                )
            }
            ApiResponse<Unit>(code, message, codeValue, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only when code is 0, and any data the response holds is never decoded.
        downstream.emit(Unit)
    }
}
