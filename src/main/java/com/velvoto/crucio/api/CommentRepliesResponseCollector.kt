/*
 * Turns one OkHttp Response into a CommentDetailPageResponse and emits it to the downstream
 * collector. emit runs fixed stages in order: it rejects a ticket-expire header, decodes the body
 * by codec into a JSON object, checks the code and deserializes data, then emits. Failures in the
 * decoding and parsing stages leave as ApiResponseException, with timeouts wrapped apart from
 * other errors.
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

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.CommentDetailPageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class CommentRepliesResponseCollector(
    // 核心数据收集器
    @JvmField val downstream: FlowCollector<CommentDetailPageResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 如果 Ticket 过期直接抛出异常
        response.header("X-Crucio-Ticket-Expire").let { expire ->
            if (!expire.isNullOrEmpty()) {
                // Any non-empty header value counts as expired, and this check runs before the
                // body is read.
                throw ApiResponseException.createTicketExpireException()
            }
        }

        val body = response.body

        // 解析API层的原始Json结构
        val json = try {
            // 按 X-Crucio-Codec 解码响应体: 0 明文, 1 加密, 2 Base64 后加密
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An absent or non-numeric codec header falls back to 0. An unknown value such as 3
            // yields empty text, whose parse fails and is rethrown as a response IO exception.
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // jsonObject throws if the top level is an array or primitive, which ends in an IO
            // exception.
            JsonHolder.json.parseToJsonElement(text).jsonObject
        } catch (e: ApiResponseException) {
            // This clause comes first so ApiResponseException passes through unchanged instead of
            // being wrapped by the Throwable clause.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // 将原始JsonObject转换为正常的ApiResponse<T>
        val response2 = try {
            // A missing code gives -1, which fails the zero check. A non-numeric code makes int
            // throw, ending in an IO exception. The same primitive read as a Long fills timestamp,
            // or 0L when the code is absent.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = json["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever its key exists, so {"msg":null,"message":"x"} gives a null
            // message.
            val message = when {
                json.containsKey("msg") -> json["msg"]?.jsonPrimitive?.contentOrNull
                json.containsKey("message") -> json["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            val data: CommentDetailPageResponse? = if (code == 0) {
                json["data"]?.let {
                    JsonHolder.json.decodeFromJsonElement<CommentDetailPageResponse>(it)
                }
            } else {
                // A nonzero code such as 1001 throws, carrying the data element re-encoded as a
                // JSON string.
                throw ApiResponseException.createFailureCodeException(code, message, json["data"]?.let { JsonHolder.json.encodeToString(it) })
            }

            // data stays null when code is 0 but the data key is absent. The emit below then
            // throws a data-null exception, outside both try blocks.
            ApiResponse(code = code, message = message, timestamp = codeLong, data = data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // 向下游发射正常数据
        downstream.emit(response2.data ?: throw ApiResponseException.createDataNullException(response2.code, response2.message))
    }
}
