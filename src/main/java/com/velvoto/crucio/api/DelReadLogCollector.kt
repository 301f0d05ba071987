/*
 * Turns each HTTP response from the upstream into one Unit for the downstream collector, or into
 * an ApiResponseException. emit first rejects a response with a non-empty ticket-expire header.
 * parse then reads the body through readBody, which picks a decoding from the codec header, and
 * checks the JSON code; only code 0 lets the Unit through.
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
import unnamed.FileUtils2
import unnamed.JsonHolder

class DelReadLogCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        // An ApiResponseException from parse passes unchanged. A socket timeout becomes a timeout
        // exception, and any other throwable, such as malformed JSON or a non-numeric code,
        // becomes an IO exception.
        try {
            parse(value)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // This call sits outside the try, so a failure thrown by the downstream is not rewrapped.
        downstream.emit(Unit)
    }

    private fun parse(response: Response): ApiResponse<Unit> {
        val json = JsonHolder.json
        val jsonObject = json.parseToJsonElement(readBody(response)).jsonObject
        // A missing code gives -1 and so throws a code exception below, while codeLong defaults to
        // 0 instead.
        val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
        val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
        // msg wins over message: if msg is present but null, the message is null even when message
        // is set.
        val message = if (jsonObject.containsKey("msg")) {
            jsonObject["msg"]?.jsonPrimitive?.contentOrNull
        } else if (jsonObject.containsKey("message")) {
            jsonObject["message"]?.jsonPrimitive?.contentOrNull
        } else {
            null
        }
        if (code != 0) {
            val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
            throw ApiResponseException.createResponseCodeException(code, message, data)
        }
        return ApiResponse(code, message, codeLong, null)
    }

    // X-Crucio-Codec: 0 plain text, 1 codec-encoded bytes, 2 Base64-wrapped codec-encoded bytes
    private fun readBody(response: Response): String {
        val body = response.body
        val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        return when (codec) {
            0 -> body.string()
            1 -> FileUtils2.bytesToString(CryptoCodec.instance.decode(body.bytes()))
            2 -> FileUtils2.bytesToString(CryptoCodec.instance.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
            else -> ""
        }
    }
}
