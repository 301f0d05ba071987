/*
 * Adapts an upstream flow of OkHttp responses into a flow of Unit. Each value is cast to Response
 * and rejected if it has a non-empty expire header. Otherwise the body is decoded by the codec
 * header, parsed as a JSON object and accepted only when its code is 0. Errors raised while
 * decoding or parsing are rethrown as ApiResponseException. Unit is emitted downstream only for
 * accepted responses, and the data field is not forwarded.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

public class MarkDoneFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast is unchecked and sits outside the try block, so a value that is not a Response
        // escapes as a plain ClassCastException.
        value as Response
        val ticketExpireRaw = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireRaw.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            // X-Crucio-Codec：0 明文，1 需解码，2 先 Base64 再解码，其他值视为空内容
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // Empty text from an unknown codec fails to parse and is reported through the
            // Throwable branch as unknown. A top-level JSON array fails at jsonObject.
            val json = JsonConfig.json().parseToJsonElement(text).jsonObject
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" wins over "message". A JSON null value gives a null
            // message.
            val message = when {
                json.containsKey("msg") -> json["msg"]?.jsonPrimitive?.contentOrNull
                json.containsKey("message") -> json["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The data element, if present, is turned back into a JSON string so the exception
                // can carry it unparsed.
                val rawData = json["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, rawData)
            }
            json["data"]
            ApiResponse(code, message, timestamp, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // This runs once for each response whose code is 0.
        collector.emit(Unit)
    }
}
