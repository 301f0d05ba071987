/*
 * Turns each HTTP response into exactly one CommentItem for the downstream collector, or throws an
 * ApiResponseException instead. The ticket header check, the header-selected body decoding and the
 * JSON envelope parsing all finish before anything is emitted, so a failed response never reaches
 * the collector. Every failure raised during decoding and parsing is converted to an
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.CommentData
import unnamed.CommentItem
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

internal class AddCommentFlowCollector(
    private val collector: FlowCollector<CommentItem>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty ticket-expire header fails the response before its body is read, while an
        // absent or empty header lets processing continue.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        @Suppress("TooGenericExceptionCaught")
        val result = try {
            // The body encoding is selected by the X-Crucio-Codec header
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils.asString(T.d(body.bytes()))
                2 -> FileUtils.asString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.getJson().parseToJsonElement(text).jsonObject
            // A missing code gives -1, so an envelope without a code is treated as an error below,
            // and a non-integer code throws and is wrapped by the catch-all.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The same field is read again as a long for ApiResponse2, defaulting to 0 when
            // absent.
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins when both keys exist, and a msg key holding JSON null yields null without
            // falling back to message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // Any nonzero code, for example 401 or the -1 default, becomes an API error carrying
            // the message and the data re-encoded as JSON text.
            if (code != 0) {
                val dataText = jsonObject["data"]?.let {
                    JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataText)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.getJson().decodeFromJsonElement(CommentData.serializer(), it)
            }
            ApiResponse2(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // A success code with no data field still fails, as an empty-data error carrying the code
        // and message.
        val data = result.data ?: throw ApiResponseException.emptyData(result.code, result.msg)
        val item = CommentItem.from(data)
        collector.emit(item)
    }
}
