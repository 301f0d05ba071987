/*
 * Turns one HTTP response into an AiChatActionPreflightResponse and hands it to the wrapped
 * collector. emit first rejects any response that carries a non-empty ticket-expire header. It
 * then unpacks the body according to the codec header and parses the JSON envelope's code, message
 * and data fields. The decoded data is forwarded only when code is 0 and data is present. Any
 * error raised while decoding leaves emit as an ApiResponseException.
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
import li.etc.c.p.PayloadDecoder
import java.net.SocketTimeoutException
import unnamed.AiChatActionPreflightResponse
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

class DialogActionDecodingCollector(
    @JvmField val downstream: FlowCollector<AiChatActionPreflightResponse>
) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {

        // Any non-empty value aborts before the body is touched, and an empty header counts as
        // absent.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val jsonFormat = JsonHolder.json

        val code: Int
        val status: Long
        val message: String?
        val dataElement: JsonElement?
        try {
            // The X-Crucio-Codec header selects how the body payload is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 runs PayloadDecoder and then gunzip, and codec 2 adds a Base64 step first. A
            // missing or non-numeric header means 0, and an unknown number yields an empty string
            // that the parser rejects, which surfaces as a response IO exception.
            val plain = when (codec) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(
                    PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }
            val root = jsonFormat.parseToJsonElement(plain).jsonObject
            // A missing code becomes -1, so the response is later treated as a failure.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            status = root["code"]?.jsonPrimitive?.long ?: 0
            // msg takes precedence over message. For example, {"msg":null,"message":"x"} gives a
            // null message, because message is read only when msg is absent.
            message = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else if (root.containsKey("message")) {
                root["message"]?.jsonPrimitive?.contentOrNull
            } else null
            dataElement = root["data"]
        } catch (e: ApiResponseException) {
            // This passes through unchanged, so the Throwable catch below cannot rewrap it.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            // The failure exception is thrown inside this try, but the first catch passes it
            // through unchanged. It carries data re-encoded as a JSON string.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code = code,
                    message = message,
                    data = dataElement?.let { jsonFormat.encodeToString(kotlinx.serialization.json.JsonElement.serializer(), it) }
                )
            }
            // If data does not match the serializer, the error becomes a response IO exception.
            ApiResponse(
                code = code,
                message = message,
                timestamp = status,
                data = dataElement?.let { jsonFormat.decodeFromJsonElement(AiChatActionPreflightResponse.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Code 0 without a data key still fails, with a data-null exception.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            code = apiResponse.code,
            message = apiResponse.message
        )
        // This call sits outside both try blocks, so exceptions from the downstream collector
        // propagate unwrapped.
        downstream.emit(data)
    }
}
