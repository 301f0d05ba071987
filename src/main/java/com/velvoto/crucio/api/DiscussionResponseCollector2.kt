/*
 * Turns each OkHttp response into one Boolean for the downstream collector. It first rejects the
 * response if the ticket-expire header is set. It then decodes the body according to the
 * X-Crucio-Codec header and parses it as a JSON envelope holding code, msg or message, and data.
 * Finally it forwards the has_new_discussion flag from data. Errors during decoding and parsing
 * become ApiResponseException variants, while the checks after parsing throw directly.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Wraps a Boolean collector, so each Response emitted into it yields at most one Boolean
 * downstream.
 */
class DiscussionResponseCollector2(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 校验 token
        val expire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value counts as expired, and the body is not read in that case.
        if (!expire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = response.body

        try {
            // 1. 获取编码标识，转为 Int
            var contentStringOut: String? = null
            val codecValue = response.header("X-Crucio-Codec")
            // A missing or non-numeric header falls back to 0, so the body is read as plain text;
            // for example "abc" gives null and then 0.
            val codec = codecValue?.toIntOrNull() ?: 0

            // 2. 根据编码标识读取内容
            contentStringOut = when (codec) {
                1 -> {
                    // Key 1: 直接解码
                    val encrypted = body.bytes()
                    val decrypted = CryptoCodec.PayloadDecoder.decode(encrypted)
                    FileUtils2.gunzipToString(decrypted)
                }
                // The body holds Base64 text without line wraps, which is turned into bytes before
                // the same decode and gunzip as codec 1.
                2 -> {
                    // Key 2: 先 Base64 解码，再解码
                    val base64Encoded = body.bytes()
                    val decodedBytes = android.util.Base64.decode(base64Encoded, android.util.Base64.NO_WRAP)
                    val decrypted = CryptoCodec.PayloadDecoder.decode(decodedBytes)
                    FileUtils2.gunzipToString(decrypted)
                }
                0 -> {
                    // Key 0: 无需处理
                    body.string()
                }
                else -> {
                    // 未知编码
                    ""
                }
            }

            val json = JsonHolder.json
            val response = json.parseToJsonElement(contentStringOut).jsonObject

            // A missing code becomes -1, so a response without it is treated as a failure below.
            val code = response["code"]?.jsonPrimitive?.int ?: -1
            val ts = response["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even if its value is JSON null; "message" is
            // read only otherwise.
            val msg = when {
                response.containsKey("msg") -> response["msg"]?.jsonPrimitive?.contentOrNull
                else -> response["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // On failure the data element is serialized back to a JSON string so the exception
                // can carry it.
                val dataJson = response["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataJson)
            }
            val data = response["data"]?.let { json.decodeFromJsonElement<JsonObject>(it) }
            ApiResponse(code, msg, ts, data)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so that the failure-code exception is not wrapped again by the
            // Throwable catch below.
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Everything else, including body read and JSON parse errors, is reported as a
            // response IO exception.
            throw ApiResponseException.Factory.createResponseIOException(e)
        }.also {
            // This block runs outside the try, so its exceptions reach the caller without being
            // wrapped.
            if (it.data == null) {
                throw ApiResponseException.Factory.createDataNullException(it.code, it.message)
            }
            // getValue throws if the key is absent, and boolean throws if the value is not a JSON
            // boolean.
            val hasNew = it.data.getValue("has_new_discussion").jsonPrimitive.boolean
            downstream.emit(hasNew)
        }
    }
}
