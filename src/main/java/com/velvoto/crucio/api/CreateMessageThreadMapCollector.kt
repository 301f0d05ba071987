/*
 * Turns each upstream HTTP Response into a decoded CreateMessageThreadResponse for the downstream
 * collector. It rejects ticket-expired responses, decodes the body by codec header, parses the
 * JSON envelope, throws on a nonzero code and decodes the data field; failures along the way
 * become ApiResponseException variants.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.CreateMessageThreadResponse
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * FlowCollector 实现 - 创建消息会话响应映射
 *
 */
class CreateMessageThreadMapCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        // Any non-empty value fails the call before the body is read; an empty value counts as
        // absent.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val apiResponse = try {
            // A missing or non-numeric header means 0, plain text; 1 passes the raw bytes to the
            // inflater, 2 Base64-decodes them first; other values give an empty string that fails
            // parsing and is reported as unknown.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.Inflater.inflate(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.Inflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val root = JsonConfig.json.parseToJsonElement(json).jsonObject
            // A missing code becomes -1, which fails the zero check below; a non-integer code
            // throws and ends as unknown.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever that key exists, even when its value is JSON null.
            val message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                throw ApiResponseException.business(code, message, root["data"]?.let { JsonConfig.json.encodeToString(it) })
            }

            val data = root["data"]?.let { JsonConfig.json.decodeFromJsonElement<CreateMessageThreadResponse>(it) }

            ApiResponse2(
                code = code,
                message = message,
                timestamp = timestamp,
                data = data
            )
        } catch (e: ApiResponseException) {
            // This branch stays before the Throwable one so exceptions thrown above keep their
            // kind instead of being rewrapped as unknown.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // Code 0 without a data field still throws, since there is nothing to emit.
        when (val data = apiResponse.data) {
            null -> throw ApiResponseException.create(apiResponse.code, apiResponse.message)
            else -> collector.emit(data)
        }
    }
}
