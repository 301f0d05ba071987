/*
 * Turns each HTTP response into one HighlightItem for the wrapped collector. emit first rejects
 * responses with a ticket-expire header, then decodes the body according to the codec header and
 * parses the JSON envelope for code and message. A non-zero code or any decode failure becomes an
 * ApiResponseException. Otherwise the data is decoded as a VideoHighlightResponse and the selected
 * highlight is joined by uuid with its story, collection, author and video before emitting.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import li.etc.c.CryptoCodec

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.HighlightItem
import unnamed.JsonHolder
import unnamed.VideoHighlightResponse

/**
 * JSON转换器转换处理器
 */
class ApiResponseMapCollector(private val collector: FlowCollector<HighlightItem>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // Checked before the body is read; any non-empty value aborts, whatever it contains.
        if (response.header("X-Crucio-Ticket-Expire").orEmpty().isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        // 错误处理
        val body = response.body
        var code: Int = ApiResponse.DEFAULT_CODE
        var message: String? = null
        var msTime: Long = 0
        var data: VideoHighlightResponse? = null
        try {
            // A missing or non-numeric header falls back to 0, meaning the body is plain text.
            val xCodec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 根据 Header 中的 Codec 进行转换
            val string = when (xCodec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    body.bytes().let {
                        FileUtils2.gunzipToString(CryptoCodec.decode(it))
                    }
                }

                // Same as codec 1 except the bytes are Base64-decoded first.
                2 -> {
                    // Base64
                    body.bytes().let {
                        val decoded = Base64.decode(it, Base64.NO_WRAP)
                        FileUtils2.gunzipToString(CryptoCodec.decode(decoded))
                    }
                }

                else -> {
                    ""
                }
            }

            // 解析 Json
            val obj: JsonObject = JsonHolder.json.parseToJsonElement(string).jsonObject
            // A missing code becomes -1, so the response is treated as a failure.
            code = obj["code"]?.jsonPrimitive?.int ?: -1
            msTime = obj["code"]?.jsonPrimitive?.long ?: 0

            // "msg" wins over "message"; if "msg" exists but is JSON null, the result is null and
            // "message" is not consulted.
            message = if (obj.containsKey("msg")) {
                obj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (obj.containsKey("message")) {
                obj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) { // 判断错误码
                // 不做类型转换， 只生成错误 Json 数据
                val json = obj["data"]?.let {
                    JsonHolder.json.encodeToString(it)
                }
                // The error data stays as raw JSON text, so callers can inspect it without a typed
                // model.
                throw ApiResponseException.createFailureCodeException(code, message, json)
            }

            // 转换 data
            data = obj["data"]?.let {
                JsonHolder.json.decodeFromJsonElement<VideoHighlightResponse>(it)
            }

        } catch (e: ApiResponseException) {
            // 处理自定义的异常
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts can occur while reading the body inside this block, so they get their own
            // exception type.
            throw ApiResponseException.createResponseTimeoutException(cause = e)
        } catch (e: Throwable) {
            // Parse errors land here, including the empty text produced by an unknown codec.
            // ApiResponseException is caught and rethrown first, so it is not rewrapped as an IO
            // error.
            throw ApiResponseException.createResponseIOException(e)
        }

        // Result 整体返回
        val apiResponse = ApiResponse<VideoHighlightResponse>(
            code = code,
            message = message,
            timestamp = msTime,
            data = data
        )

        // Covers a zero code whose data field is absent or null.
        val highlightResponse = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            apiResponse.code,
            apiResponse.message
        )

        // 获取高亮切片
        val highlight = requireNotNull(highlightResponse.highlights.find {
            // find returns the first uuid match, so duplicates are ignored. A miss throws
            // IllegalArgumentException, which is outside the try and is not converted to
            // ApiResponseException.
            it.uuid == highlightResponse.highlightUuid
        })

        // 拼装数据给UI
        val story = requireNotNull(highlightResponse.stories.find {
            it.uuid == highlight.storyUuid
        })

        val collection = requireNotNull(highlightResponse.collections.find {
            it.uuid == story.collectionUuid
        })

        // The user is matched by the highlight's author, not by the story.
        val user = requireNotNull(highlightResponse.users.find {
            it.uuid == highlight.authorUuid
        })

        val video = requireNotNull(highlightResponse.videos.find {
            it.uuid == highlight.videoUuid
        })

        val highlightItem = HighlightItem(
            highlight,
            user,
            story,
            collection,
            video
        )
        // Exactly one item is emitted per response.
        collector.emit(highlightItem)
    }
}
