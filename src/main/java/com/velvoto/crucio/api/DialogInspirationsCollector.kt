/*
 * Turns each HTTP response from the upstream flow into an AiChatActionInspirationsResponse for the
 * downstream collector. emit checks the ticket-expiry header, decodes the body as the codec header
 * says, and reads the code, message and data envelope. Failure codes, timeouts, parse errors and
 * missing data all surface as ApiResponseException. The decoded data object is emitted as it is,
 * with no further processing.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AiChatActionInspirationsResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonConfig

internal class DialogInspirationsCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Response value fails this cast before the try block, so it escapes unwrapped.
        val response = (value as Response)
        // 读取响应头的Ticket有效状态字段值
        val ticketValidState = response.header("X-Crucio-Ticket-Expire")
        // The header's content is not inspected; any non-empty value aborts before the body is
        // consumed.
        if (!ticketValidState.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val apiResponse = try {
            // 按响应头的编码方式解码响应体
            val format = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // With no header or a non-numeric header, the codec defaults to 0 and the body is read
            // as plain text.
            val content = when (format) {
                0 -> body.string()
                1 -> CryptoCodec.PayloadDecoder.decode(body.bytes()).let { FileUtils2.gunzipToString(it) }
                2 -> CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)).let { FileUtils2.gunzipToString(it) }
                else -> ""
            }
            // A body that is not a JSON object makes jsonObject throw, which is reported through
            // the IO exception branch.
            val objectItem = JsonConfig.json.parseToJsonElement(content).jsonObject
            // A code that is not an integer also throws here and ends as an IO exception, while a
            // missing code yields -1 and fails below.
            val code: Int = objectItem["code"]?.jsonPrimitive?.int ?: -1
            val timestamp: Long = objectItem["code"]?.jsonPrimitive?.long ?: 0
            // 优先处理"msg"
            val message: String? = if (objectItem.containsKey("msg")) {
                objectItem["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                objectItem["message"]?.jsonPrimitive?.contentOrNull
            }
            val data = objectItem["data"]
            // code 不为 0 时，将 data 的完整 JSON 随异常抛出
            if (code != 0) {
                // The raw data JSON travels with the exception, so callers can inspect error
                // details beyond the code and message.
                throw ApiResponseException.createFailureCodeException(code, message, data?.let { JsonConfig.json.encodeToString(data) })
            }
            ApiResponse(code, message, timestamp, data?.let { JsonConfig.json.decodeFromJsonElement<AiChatActionInspirationsResponse>(data) })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Exactly one value is emitted per response, and only after decoding has succeeded.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
