/*
 * Turns one OkHttp Response into a single string, the new_story_highlight_uuid field of its data
 * object, and emits it to the downstream collector. The stages run in order: the ticket-expire
 * check, codec decoding into a JSON object, then the code check. Unlike a typed-model path, data
 * is kept as a raw JsonObject and only that one field is read.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class PublishDraftResponseCollector(@JvmField val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 如果 Ticket 过期直接抛出异常
        response.header("X-Crucio-Ticket-Expire").let { expire ->
            if (!expire.isNullOrEmpty()) {
                // Any non-empty header value counts as expired, and the body is not read in that
                // case.
                throw ApiResponseException.createTicketExpireException()
            }
        }

        val body = response.body

        // 解析API层的原始Json结构
        val json = try {
            // 按 X-Crucio-Codec 解码响应体: 0 明文, 1 加密, 2 Base64 后加密
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header means 0. Any other value, such as 5, produces
            // empty text, and its parse failure becomes an IO exception.
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            JsonHolder.json.parseToJsonElement(text).jsonObject
        } catch (e: ApiResponseException) {
            // This clause is listed before Throwable so ApiResponseException is rethrown as is. A
            // SocketTimeoutException while the body is read becomes a timeout exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // 将原始JsonObject转换为正常的ApiResponse<T>
        val response2 = try {
            // An absent code becomes -1 and is rejected below. The same value read as a Long goes
            // into timestamp.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = json["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg is used even if its value is null.
            val message = when {
                json.containsKey("msg") -> json["msg"]?.jsonPrimitive?.contentOrNull
                json.containsKey("message") -> json["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            val data = if (code == 0) {
                json["data"]?.let {
                    // An object is used directly. An array, primitive or JSON null makes
                    // decodeFromJsonElement throw, which surfaces as an IO exception.
                    it as? JsonObject ?: JsonHolder.json.decodeFromJsonElement<JsonObject>(it)
                }
            } else {
                // A nonzero code throws with data serialized back to a string. The next clause
                // passes that exception through unwrapped.
                throw ApiResponseException.createFailureCodeException(code, message, json["data"]?.let { JsonHolder.json.encodeToString(it) })
            }

            ApiResponse(code = code, message = message, timestamp = codeLong, data = data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // 向下游发射正常数据
        val data = response2.data ?: throw ApiResponseException.createDataNullException(response2.code, response2.message)
        // getValue throws NoSuchElementException for a missing key, and here that exception
        // reaches the caller without ApiResponseException wrapping. content drops the JSON quotes,
        // so {"new_story_highlight_uuid":"abc"} emits abc.
        downstream.emit(data.getValue("new_story_highlight_uuid").jsonPrimitive.content)
    }
}
