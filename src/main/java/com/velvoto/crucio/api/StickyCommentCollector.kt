/*
 * Turns each raw HTTP response into a StickCommentResponse and passes only that object to the
 * downstream collector. The emit method first checks the ticket-expiry header, then decodes the
 * body as the codec header directs and parses it as a JSON object. It reads the code and message
 * from that object. It then throws an ApiResponseException or builds an ApiResponse, whose data is
 * emitted.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StickCommentResponse

class StickyCommentCollector(
    val collector: FlowCollector<StickCommentResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty X-Crucio-Ticket-Expire value aborts the call before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        // The X-Crucio-Codec header selects how the body has to be decoded
        val content = EmptyHolder2.saferCall {
            // A missing or non-numeric codec header counts as 0, which reads the body as plain
            // text. Value 1 runs CryptoCodec on the raw bytes. Value 2 first Base64-decodes the
            // bytes and then runs CryptoCodec on them. Any other value yields an empty string.
            when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
        }

        val data = EmptyHolder2.saferCall {
            JsonHolder.json.parseToJsonElement(content).jsonObject
        }

        val responseCode = EmptyHolder2.saferCall {
            // A missing code becomes -1, which the success check below treats as a failure.
            data["code"]?.jsonPrimitive?.int ?: -1
        }
        val responseTimestamp = EmptyHolder2.saferCall {
            data["code"]?.jsonPrimitive?.long ?: 0L
        }
        val message = EmptyHolder2.saferCall {
            when {
                // When both keys are present, msg takes precedence over message.
                data.containsKey("msg") -> data["msg"]?.jsonPrimitive?.contentOrNull
                data.containsKey("message") -> data["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        }
        val response = EmptyHolder2.saferCall {
            // Only code 0 counts as success. On failure, the data element is re-encoded as a JSON
            // string and passed to the exception.
            if (responseCode != 0) {
                val rawJson = data["data"]?.let { element ->
                    EmptyHolder2.saferCall {
                        JsonHolder.json.encodeToString(JsonElement.serializer(), element)
                    }
                }
                throw ApiResponseException.createFailureCodeException(responseCode, message, rawJson)
            } else {
                ApiResponse(
                    code = responseCode,
                    message = message,
                    timestamp = responseTimestamp,
                    data = data["data"]?.let {
                        EmptyHolder2.saferCall {
                            JsonHolder.json.decodeFromJsonElement(StickCommentResponse.serializer(), it)
                        }
                    }
                )
            }
        }

        val responseData = response.data
        // A success code with no data still throws here, so the downstream collector never
        // receives null.
        if (responseData == null) {
            throw ApiResponseException.createDataNullException(response.code, response.message)
        }

        collector.emit(responseData)
    }
}
