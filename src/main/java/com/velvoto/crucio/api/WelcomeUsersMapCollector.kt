/*
 * Turns each raw HTTP response into a WelcomeUsersResponse and passes it to the wrapped downstream
 * collector. It rejects responses with a ticket-expire header, decodes the body as the codec
 * header directs, and parses the JSON envelope. It throws ApiResponseException for a non-zero code
 * or missing data, and rewraps other parsing failures as that exception, so callers see one
 * exception type.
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
import unnamed.WelcomeUsersResponse
import java.net.SocketTimeoutException

class WelcomeUsersMapCollector(private val collector: FlowCollector<WelcomeUsersResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // This check runs before the body is read, so any non-empty header value fails the call
        // even when the body holds valid data.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        val parsed = try {
            // A missing or non-numeric header falls back to 0. An unlisted value yields an empty
            // string, which fails parsing and is rethrown through fromThrowable.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(text).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins when both keys exist, and a JSON null value gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(WelcomeUsersResponse.serializer(), it)
            }
            ApiResult(code, message, longCode, data)
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(error)
        } catch (error: Throwable) {
            throw ApiResponseException.fromThrowable(error)
        }

        // A code of 0 with no "data" key ends here.
        val data = parsed.data ?: throw ApiResponseException.dataNull(parsed.code, parsed.message)
        collector.emit(data)
    }
}
