/*
 * Turns a flow of HTTP responses into a flow of Unit signals, one for each response the server
 * reports as successful. Each response goes through an expired-ticket header check, body decoding
 * chosen by a codec header, and a check of the JSON envelope's code. Any failure surfaces as an
 * ApiResponseException and ends collection before anything is emitted for that response.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class ToggleStickyMapFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect {
            // The parsed result is discarded, and emit runs only after parseResponse returns
            // normally.
            parseResponse(it)
            collector.emit(Unit)
        }
    }

    // 校验响应，code 非 0 时抛出异常；结果不含 data
    private fun parseResponse(response: Response): ApiResponse<Unit> {
        // This check runs before the body is touched and sits outside the try below, so the
        // expired-ticket exception is thrown as is.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        return try {
            // A missing or non-numeric codec header counts as 0, which is plain text. A value of 1
            // inflates the raw bytes, and 2 Base64-decodes them before inflating.
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.decodeString(ByteDecoder.Inflater.inflate(body.bytes()))
                2 -> FileUtils.decodeString(ByteDecoder.Inflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and so is treated as an error below, while longCode reads
            // the same field but defaults to 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins when both keys exist, and a JSON null under the chosen key yields null
            // without falling back to the other key.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonConfig.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromError(code, message, data)
            }
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            // This rethrows unchanged so the catch-all below does not re-wrap errors raised inside
            // the try.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (ioe: Throwable) {
            throw ApiResponseException.wrap(ioe)
        }
    }
}
