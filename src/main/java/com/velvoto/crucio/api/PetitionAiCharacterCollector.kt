/*
 * Turns each HTTP response from the upstream flow into one Unit signal for the downstream
 * collector. It first checks the ticket-expiry header, then decodes the body as the codec header
 * directs and checks the JSON envelope's code. Any failure reaches the caller as an
 * ApiResponseException.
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

/**
 * Petition AI Character 收集器
 */
class PetitionAiCharacterCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // A non-empty expiry header fails before the body is read; it sits outside the try, so it
        // is thrown unwrapped.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        try {
            // A missing or non-numeric codec header counts as 0; codecs other than 0, 1 and 2 give
            // an empty string, which the parser rejects, ending as an unknown error.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and is treated as an error, while a non-integer code
            // throws and ends as an unknown error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message; a key holding JSON null yields null.
            val msg = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val dataStr = jsonObject["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.apiError(code, msg, dataStr)
            }

            // data is not decoded for this request
            jsonObject["data"]
            ApiResponse2<Unit>(code, msg, codeValue, null)

        } catch (e: ApiResponseException) {
            // Rethrown as-is so the API error raised above is not rewrapped by the Throwable
            // branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // Reached only when code is 0; data is never checked, so a success with no data still
        // emits.
        collector.emit(Unit)
    }
}
