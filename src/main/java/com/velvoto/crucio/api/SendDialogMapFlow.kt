/*
 * Turns each HTTP response from the upstream flow into one decoded chat reply event, or fails the
 * flow with an ApiResponseException. For each response it checks the ticket-expiry header, reads
 * the body according to the codec header, and parses the text as a JSON envelope with code, msg or
 * message, and data fields. A nonzero code is rejected. Only the decoded data object is emitted
 * downstream, and a successful envelope without data is also treated as an error.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import li.etc.c.p.T
import unnamed.UgcTransactionsResponse as AiChatReplyEvent
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class SendDialogMapFlow(private val source: Flow<Response>) : Flow<AiChatReplyEvent> {
    override suspend fun collect(collector: FlowCollector<AiChatReplyEvent>) {
        source.collect { response ->
            val ticketExpire = response.header("X-Crucio-Ticket-Expire")
            // Any non-empty expiry header aborts the flow before the body is read.
            if (!ticketExpire.isNullOrEmpty()) throw ApiResponseException.ticketExpired()

            val responseBody = response.body
            val data = try {
                val content: String = run {
                    // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                    val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                    // A missing or non-numeric codec header falls back to 0, so the body is read
                    // as plain text.
                    when (codec) {
                        0 -> responseBody.string()
                        1 -> FileUtils.decode(T.d(responseBody.bytes()))
                        2 -> FileUtils.decode(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                        else -> ""
                    }
                }
                val json = JsonConfig.json().parseToJsonElement(content).jsonObject
                // A missing code becomes -1, which the nonzero check below treats as a failure.
                val code = json["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
                // When both keys are present, msg takes priority over message; a JSON null value
                // yields a null message.
                val message = if (json.containsKey("msg")) {
                    json["msg"]?.jsonPrimitive?.contentOrNull
                } else if (json.containsKey("message")) {
                    json["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The data field, if present, is re-serialized to a JSON string so that the
                    // exception carries it raw.
                    val body = json["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.withCode(code, message, body)
                }
                val dataValue = json["data"]?.let {
                    JsonConfig.json().decodeFromJsonElement(AiChatReplyEvent.serializer(), it)
                }
                ApiResponse(code, message, timestamp, dataValue)
            } catch (throwable: ApiResponseException) {
                throw throwable
            } catch (throwable: SocketTimeoutException) {
                throw ApiResponseException.timeout(throwable)
            } catch (throwable: Throwable) {
                throw ApiResponseException.unknown(throwable)
            }

            // A zero code with an absent data field still fails rather than emitting nothing.
            if (data.data == null) {
                throw ApiResponseException.noData(data.code, data.message)
            }
            // Emitting outside the try means that an exception from the downstream collector is
            // not converted into an ApiResponseException.
            collector.emit(data.data)
        }
    }
}
