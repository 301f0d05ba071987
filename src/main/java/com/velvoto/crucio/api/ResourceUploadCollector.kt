/*
 * Turns one HTTP response into an ImageBean for a downstream flow collector. emit first rejects a
 * response that carries a non-empty X-Crucio-Ticket-Expire header, then decodes the body as
 * X-Crucio-Codec selects and parses the JSON envelope. When code is 0, it decodes the data field
 * as an ImageBean. Every failure while reading or parsing is rethrown as an ApiResponseException,
 * and only a non-null ImageBean reaches downstream.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder
import unnamed.FileUtils
import unnamed.ImageBean
import unnamed.JsonHolder

class ResourceUploadCollector(private val downstream: FlowCollector<@kotlin.jvm.JvmSuppressWildcards ImageBean>) :
    FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val holder = EmptyHolder.INSTANCE
        // 票据过期检查
        value.header("X-Crucio-Ticket-Expire")?.takeIf { it.isNotEmpty() }?.let {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        // 响应解析
        val body = value.body
        val apiResp = holder.runCatching {
            val codecHeader = value.header("X-Crucio-Codec")
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val rawStr = when (codecHeader?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val contentField = ApiResponse.DEFAULT_CODE
            val jsonNode = JsonHolder.json.parseToJsonElement(rawStr).jsonObject
            // An envelope without a code field gets -1 and is treated as a failure.
            val code = jsonNode["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonNode["timestamp"]?.jsonPrimitive?.long ?: 0L
            // 消息兼容处理: msg/message
            val msg = if (jsonNode.containsKey("msg")) jsonNode["msg"]?.jsonPrimitive?.contentOrNull else if (jsonNode.containsKey("message")) jsonNode["message"]?.jsonPrimitive?.contentOrNull else null
            if (code == 0) {
                val raw = ApiResponse(code, msg, ts, (jsonNode["data"])?.let { JsonHolder.json.decodeFromJsonElement(ImageBean.serializer(), it) })
                raw
            } else throw ApiResponseException.Factory.createFailureCodeException(
                code,
                msg,
                jsonNode["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) })
        }.getOrElse {
            // ApiResponseException, such as the failure-code one, passes through unchanged. A
            // SocketTimeoutException while reading the body becomes a timeout error, and anything
            // else, JSON errors included, becomes an IO error.
            when (it) {
                is ApiResponseException -> throw it
                is SocketTimeoutException -> throw ApiResponseException.Factory.createResponseTimeoutException(it)
                else -> throw ApiResponseException.Factory.createResponseIOException(it)
            }
        }
        // 数据有效性检查
        val data = apiResp.data ?: throw ApiResponseException.Factory.createDataNullException(
            apiResp.code, apiResp.message
        )
        // 最终结果分发
        downstream.emit(data)
    }
}
