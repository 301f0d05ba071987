/*
 * Parses each upstream HTTP response of the comment page call into a DialogCommentPageResponse and
 * emits it downstream. After the ticket-expiry header check, the body is decoded according to the
 * codec header and parsed as a JSON object. A non-zero code throws, and otherwise the data field
 * is decoded into the page type. A response with code 0 but no data field raises emptyData instead
 * of emitting.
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
import unnamed.DialogCommentPageResponse
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * 解析评论分页 Response 的 FlowCollector：
 *  1. 响应头 X-Crucio-Ticket-Expire 非空时抛出票据过期异常。
 *  2. 按 X-Crucio-Codec 解码响应体，code 不为 0 时抛出业务异常。
 *  3. data 为空时抛出 emptyData，否则向下游发射 DialogCommentPageResponse。
 */
class DialogApiCommentsCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        val result = try {
            // A missing or non-numeric codec header means plain text, codec 1 decodes the raw
            // bytes, and codec 2 first undoes Base64 without line wrapping.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.getJson().parseToJsonElement(text).jsonObject
            // A missing code gives -1 and is treated as failure, while longCode defaults to 0L and
            // only travels in the result object.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // The error payload is kept as a re-serialized JSON string, so data {"id":3}
                // becomes the text {"id":3}.
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromResponse(code, message, errorData)
            }

            val dataElement = jsonObject["data"]
            // An absent data key leaves data null, which is turned into emptyData after the try.
            val data = if (dataElement != null) {
                JsonConfig.getJson().decodeFromJsonElement(DialogCommentPageResponse.serializer(), dataElement)
            } else {
                null
            }
            ApiResponse2(code, message, longCode, data)
        } catch (api: ApiResponseException) {
            // Rethrown unchanged so that the later catch-all does not turn business errors into
            // unknown.
            throw api
        } catch (timeout: SocketTimeoutException) {
            throw ApiResponseException.timeout(timeout)
        } catch (error: Throwable) {
            throw ApiResponseException.unknown(error)
        }

        // This check and the emit sit outside the try, so neither emptyData nor downstream
        // exceptions are rewrapped as unknown.
        val data = result.data ?: throw ApiResponseException.emptyData(result.code, result.message)
        downstream.emit(data)
    }
}
