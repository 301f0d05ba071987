/*
 * Turns each HTTP response from the upstream flow into one page of AI images for the downstream
 * collector. emit rejects an expired ticket first, then decodes the body as the codec header says
 * and parses the code/message/data envelope. Every failure along the way is rethrown as an
 * ApiResponseException. On success, each UUID in the page list is joined with its AI image record
 * and that record's base image, and the results are emitted together with the page cursor and
 * has-more flag.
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
import unnamed.ApiResponse
import unnamed.AiImagePageResponse
import unnamed.AiImageComposite
import unnamed.FileUtils2
import unnamed.JsonConfig
import unnamed.ValueHolder

internal class AiImagesCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast is outside the try, so a value that is not a Response fails with
        // ClassCastException and is not wrapped.
        val response = (value as Response)
        // 读取响应头的Ticket有效状态字段值
        val ticketValidState = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value counts as expired, and the body is never read in that case.
        if (!ticketValidState.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val apiResponse = try {
            // 按响应头的编码方式解码响应体
            val format = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 2 undoes Base64 first; codecs 1 and 2 then share the same decode and gunzip
            // steps.
            val content = when (format) {
                0 -> body.string()
                1 -> CryptoCodec.PayloadDecoder.decode(body.bytes()).let { FileUtils2.gunzipToString(it) }
                2 -> CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)).let { FileUtils2.gunzipToString(it) }
                else -> ""
            }
            val objectItem = JsonConfig.json.parseToJsonElement(content).jsonObject
            // A missing code becomes -1, so a response with no code is reported as a failure.
            val code: Int = objectItem["code"]?.jsonPrimitive?.int ?: -1
            val timestamp: Long = objectItem["code"]?.jsonPrimitive?.long ?: 0
            // 优先处理"msg"
            val message: String? = if (objectItem.containsKey("msg")) {
                // If "msg" is present but JSON null, message stays null and "message" is not
                // consulted.
                objectItem["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                objectItem["message"]?.jsonPrimitive?.contentOrNull
            }
            val data = objectItem["data"]
            // code 不为 0 时，将 data 的完整 JSON 随异常抛出
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(code, message, data?.let { JsonConfig.json.encodeToString(data) })
            }
            ApiResponse(code, message, timestamp, data?.let { JsonConfig.json.decodeFromJsonElement<AiImagePageResponse>(data) })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A success code without a data field still fails here, and the exception carries that
        // code and message.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        val page = data.page
        // associateBy keeps the last entry when UUIDs repeat.
        val aiImageMap = data.aiImages.associateBy { it.uuid }
        val imageMap = data.images.associateBy { it.uuid }
        // 按分页列表的顺序组合 AI 图片与对应图片，缺失的跳过
        val aiImages = page.list.mapNotNull { uuid ->
            val aiImage = aiImageMap[uuid]
            val image = aiImage?.imageUuid?.let { imageMap[it] }
            if (aiImage != null && image != null) AiImageComposite(aiImage, image) else null
        }
        downstream.emit(
            ValueHolder(aiImages, page.cursor, page.hasMore)
        )
    }
}
