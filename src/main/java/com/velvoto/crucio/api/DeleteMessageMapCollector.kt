/*
 * Validates a delete-message response and emits Unit as its success signal. It follows the
 * create-thread collector's path: ticket-expire check, codec-based body decoding, JSON envelope
 * parsing and a business exception on a nonzero code, with other failures mapped to
 * ApiResponseException. The data field is never decoded.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * FlowCollector 实现 - 删除消息响应映射
 *
 */
class DeleteMessageMapCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        // Same early rejection as the create-thread collector: any non-empty value throws before
        // the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val apiResponse = try {
            // Missing or 0 reads text, 1 and 2 go through the inflater, 2 after Base64 decoding.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.Inflater.inflate(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.Inflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val root = JsonConfig.json.parseToJsonElement(json).jsonObject
            // -1 for a missing code guarantees the business exception below.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                throw ApiResponseException.business(code, message, root["data"]?.let { JsonConfig.json.encodeToString(it) })
            }

            @Suppress("UNUSED_VARIABLE")
            val data = root["data"]

            ApiResponse2(
                code = code,
                message = message,
                timestamp = timestamp,
                data = null
            )
        } catch (e: ApiResponseException) {
            // Rethrown untouched so business and ticket errors are not wrapped by the Throwable
            // branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // Reached only when the envelope parsed with code 0; Unit is emitted whether or not data
        // exists.
        collector.emit(Unit)
    }
}
