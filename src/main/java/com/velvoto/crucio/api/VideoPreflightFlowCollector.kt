/*
 * Decodes each HTTP response from the upstream flow into a VideoPreflightResponse and emits it
 * downstream. It checks an expiry header first, decodes the body according to a codec header and
 * parses the JSON envelope. Expiry, non-zero codes, timeouts, other errors and a missing data
 * field all become ApiResponseException.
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

import okhttp3.Response

import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.VideoPreflightResponse

internal class VideoPreflightFlowCollector(private val downstream: FlowCollector<VideoPreflightResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value of this header aborts before the body is read, so an expired ticket
        // is reported even when the body itself is valid.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = response.body

        try {
            // 按 X-Crucio-Codec 头选择响应体的解码方式
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unrecognised codec yields an empty string, which fails JSON parsing on the next
            // step and surfaces through the catch-all as a wrapped exception.
            val stringData = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(responseBody.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonData = JsonConfig.json().parseToJsonElement(stringData).jsonObject
            // A missing code becomes -1, so such an envelope is treated as an error below.
            val code = jsonData["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonData["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg takes precedence over message.
            val message = when {
                jsonData.contains("msg") -> jsonData["msg"]?.jsonPrimitive?.contentOrNull
                jsonData.contains("message") -> jsonData["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                // The raw data element is re-serialised to a JSON string and carried with the
                // error.
                throw ApiResponseException.apiError(code, message, jsonData["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                })
            }

            val data = jsonData["data"]?.let { JsonConfig.json().decodeFromJsonElement(VideoPreflightResponse.serializer(), it) }
            ApiResponse2(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable catch below does not wrap an error that is
            // already classified.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }.let {
            // This check and the emit run outside the try, so emptyData and any exception from the
            // downstream collector are not rewrapped.
            if (it.data == null) {
                throw ApiResponseException.emptyData(it.code, it.message)
            }
            downstream.emit(it.data)
        }
    }
}
