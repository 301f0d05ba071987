/*
 * Decodes one HTTP response into an AiImageStyleResponse and emits only its styles to the wrapped
 * collector. Checks run in a fixed order: ticket-expire header, codec-dependent body unpacking,
 * JSON envelope parsing, a non-zero code check, then a data-presence check. Each step's decoding
 * errors are mapped onto ApiResponseException factories. Timeouts and other throwables therefore
 * become distinct exception kinds, while exceptions already of that type keep their identity.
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
import unnamed.AiImageStyleResponse
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

class ImageStylesDecodingCollector(
    @JvmField val downstream: FlowCollector<Any?>
) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {
        val response = value

        // Any non-empty value throws before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val jsonFormat = JsonHolder.json

        val code: Int
        val status: Long
        val message: String?
        val dataElement: JsonElement?
        try {
            // The X-Crucio-Codec header selects how the body payload is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // The body is consumed exactly once, by string() or bytes(). For example, header "1"
            // decodes the raw bytes with PayloadDecoder and then gunzips them. Absent or
            // unparsable headers fall back to 0, meaning plain text. Unknown codecs produce an
            // empty string, which fails parsing as an IO exception.
            val plain = when (codec) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(
                    PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }
            val root = jsonFormat.parseToJsonElement(plain).jsonObject
            // A missing code becomes -1, so it always fails the check below.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            status = root["code"]?.jsonPrimitive?.long ?: 0
            // When "msg" is present, even as JSON null, "message" is ignored.
            message = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else if (root.containsKey("message")) {
                root["message"]?.jsonPrimitive?.contentOrNull
            } else null
            dataElement = root["data"]
        } catch (e: ApiResponseException) {
            // This catch comes before the Throwable catch, so an ApiResponseException is not
            // rewrapped.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // The raw data travels with the exception as a JSON string, so callers can inspect
                // it.
                throw ApiResponseException.createFailureCodeException(
                    code = code,
                    message = message,
                    data = dataElement?.let { jsonFormat.encodeToString(kotlinx.serialization.json.JsonElement.serializer(), it) }
                )
            }
            // A decoding mismatch in data here becomes a response IO exception.
            ApiResponse(
                code = code,
                message = message,
                timestamp = status,
                data = dataElement?.let { jsonFormat.decodeFromJsonElement(AiImageStyleResponse.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A success code whose envelope has no data key ends in a data-null exception.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            code = apiResponse.code,
            message = apiResponse.message
        )
        val aiResponse = data
        // Only the styles are emitted, not the whole response, and this call runs outside the
        // mapping try blocks.
        downstream.emit(aiResponse.styles)
    }
}
