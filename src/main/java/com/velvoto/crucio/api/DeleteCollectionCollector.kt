/*
 * Turns each raw HTTP response into a single Unit emission for the downstream collector, or into
 * an ApiResponseException. The body is decoded according to the X-Crucio-Codec header and parsed
 * as a JSON object, and its "code" field decides the outcome: 0 lets Unit through, and anything
 * else throws with the message and the raw "data" JSON attached. Timeouts and other failures
 * during decoding are rewrapped, so callers only have to handle one exception type.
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
import okhttp3.Response
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.gunzipToString
import java.net.SocketTimeoutException

class DeleteCollectionCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty ticket-expire header fails the response before the body is read at all.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        try {
            // A missing or non-numeric codec header falls back to 0, which reads the body as plain
            // text. Codecs 1 and 2 pass the bytes through T.d and then gunzip them; codec 2
            // Base64-decodes the bytes first.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> value.body.string()
                1 -> T.d(value.body.bytes()).gunzipToString()
                2 -> T.d(Base64.decode(value.body.bytes(), Base64.NO_WRAP)).gunzipToString()
                else -> ""
            }
            val json = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, so a body without one is treated as a failure.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // 优先匹配"msg" 后匹配"message"
            val message = when {
                json.containsKey("msg") -> json["msg"]?.jsonPrimitive?.contentOrNull
                json.containsKey("message") -> json["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            ApiResponse<Unit>(code, message, timestamp, null).apply {
                //状态码判定
                if (this.code != 0) {
                    // The failing response's data is re-serialized to a JSON string for the
                    // exception, or left null if the key is absent.
                    val data = json["data"]?.let {
                        JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.createFailureCodeException(this.code, this.message, data)
                }
            }
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable branch below does not wrap API errors a second
            // time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // This is reached only when code was 0. It sits outside the try so that exceptions from
        // downstream are not turned into response IO exceptions.
        collector.emit(Unit)
    }
}
