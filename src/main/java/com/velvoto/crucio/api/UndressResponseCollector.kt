/*
 * Turns a raw HTTP response into an ApiResponse2<Unit>. It rejects expired tickets, decodes the
 * body as the codec header says, parses it as JSON and throws when the code isn't zero. Every
 * failure leaves as an ApiResponseException, and only a successful parse is emitted to the wrapped
 * collector.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class UndressResponseCollector(private val collector: FlowCollector<ApiResponse2<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value in the expiry header counts as expired, whatever it says. This check
        // runs before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val res = try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec gives empty text, which fails JSON parsing and is rethrown through
            // fromThrowable.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.DEFAULT.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.DEFAULT.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 here and 0 in longCode. For example, a body with no "code"
            // key throws through create(-1, message, data).
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message, and when neither key exists the message is null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The error data is serialized back to a JSON string so the exception carries it
                // as text.
                val data = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.create(code, message, data)
            }
            ApiResponse2<Unit>(code, message, longCode)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the broad catch below doesn't wrap errors already built above.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Emitted outside the try, so exceptions from downstream aren't turned into
        // ApiResponseException.
        collector.emit(res)
    }
}
