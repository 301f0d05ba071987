/*
 * Turns one HTTP response into a MessageLoop2Response for the downstream collector, or throws an
 * ApiResponseException. emit first checks the ticket-expire header, then picks a decoding by the
 * X-Crucio-Codec header, parses the text as a JSON object and reads code and message. A nonzero
 * code, a read or parse failure, and a missing data payload each end in an exception of their own.
 * Only a zero code with data reaches downstream.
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
import unnamed.MessageLoop2Response
import java.net.SocketTimeoutException

/**
 * Response 解析并断言数据有效，返回
 */
class ApiDataCollector2(private val downstream: FlowCollector<MessageLoop2Response>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {

        // 票据过期
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            // Checked before the body is read, so an expired ticket is reported even when the body
            // would not parse.
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json

        // 解析响应结果
        val jsonObject: JsonObject
        val code: Int
        val codeValue: Long
        val message: String?
        try {
            // A missing or non-numeric header counts as 0. Any value other than 0, 1 or 2 yields
            // empty text, which fails to parse and surfaces as an IO exception.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // 根据编码获取响应结果
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and later counts as failure. codeValue reads the same
            // field as a Long, but a code too large for Int already throws on this line and is
            // wrapped as an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist. A present but null msg gives null
            // without falling back to message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            // Exceptions that are already classified pass through unchanged instead of being
            // rewrapped by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // 校验是否成功
        val responseData = try {
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let {
                        json.encodeToString(JsonElement.serializer(), it)
                    }
                )
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(MessageLoop2Response.serializer(), it)
            }
            ApiResponse(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Even with code 0, an absent data key still ends in a data-null exception rather than an
        // emit.
        downstream.emit(
            responseData.data ?: throw ApiResponseException.createDataNullException(
                responseData.code,
                responseData.message
            )
        )
    }
}
