/*
 * Adapts a flow of OkHttp responses into a flow of UgcTransactionsResponse values by unwrapping
 * the JSON envelope each response carries. emit rejects responses flagged with a ticket-expire
 * header, then reads the body once, picks a decoding path from the X-Crucio-Codec header, and
 * extracts code, message and data. Only a zero code with non-null data reaches the wrapped
 * collector; other outcomes surface as an ApiResponseException, with timeouts and other errors
 * converted by the catch blocks.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse

/**
 * 直接输出业务响应数据，隐藏外层业务返回格式
 * - code != 0，将抛出异常
 */
class AiChatResponseCollector2(private val collector: FlowCollector<UgcTransactionsResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts before the body is read, so an expired ticket
        // never reaches parsing.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body

        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val message: String?
        val time: Long

        try {
            // A missing or non-numeric header falls back to 0, plain JSON text; for example a
            // value of "2" Base64-decodes the body, passes it through T.d, then gunzips it to JSON
            // text.
            jsonObject = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> json.parseToJsonElement(responseBody.string()).jsonObject

                1 -> json.parseToJsonElement(
                    FileUtils2.gunzipToString(T.d(responseBody.bytes()))
                ).jsonObject

                2 -> json.parseToJsonElement(
                    FileUtils2.gunzipToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                ).jsonObject

                // 未知编码，按空内容解析
                else -> json.parseToJsonElement("").jsonObject
            }
            // An absent code becomes -1, which the later nonzero check turns into a failure-code
            // exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                // msg wins over message: if a msg key exists with a JSON null, the result is null
                // even when message is present.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull

                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val response = try {
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            ApiResponse<UgcTransactionsResponse>(
                code = code,
                message = message,
                timestamp = time,
                data = jsonObject["data"]?.let {
                    json.decodeFromJsonElement(UgcTransactionsResponse.serializer(), it)
                }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Code 0 with a missing or null data field still fails here instead of emitting null.
        val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.msg)
        collector.emit(data)
    }
}
