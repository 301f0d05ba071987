/*
 * Emits Unit to the wrapped collector for each upstream HTTP response whose decoded JSON envelope
 * has code 0, and raises ApiResponseException otherwise; any data in a successful envelope is
 * ignored.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class RemoveCommentCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty expiry header fails the response before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        try {
            // Codec header: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val header = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val raw = when (header) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.Inflater.inflate(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.Inflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(raw).jsonObject
            // A missing code becomes -1, an error; a non-integer code throws and is reported
            // through unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // If the msg key exists, message is never read, even when msg is null.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            ApiResult<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // This is reached only when code is 0; it sits outside the try, so downstream exceptions
        // propagate unwrapped.
        collector.emit(Unit)
    }
}
