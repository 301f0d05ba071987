/*
 * Validates one HTTP response and signals success with a single Unit. It rejects an expired
 * ticket, decodes the body as the codec header directs, reads code and message from the JSON
 * envelope and throws for any nonzero code. Decoding and parsing failures are converted to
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class InviteResponseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        // Tested before the body is touched and outside the try, so this exception is not wrapped.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = response.body
        try {
            // Example: the header "abc" fails toIntOrNull and falls back to 0, which reads plain
            // text; an unrecognised number yields an empty string for the parser.
            val json = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    )
                )
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject
            // A missing "code" key gives -1, which the nonzero check treats as an error; a
            // non-integer code throws inside the try.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The long value is read from "code" as well
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence whenever the key is present
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createApiException(code, message, data)
            }
            ApiResponse<JsonElement>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            // Passes API errors through untouched; without this, the Throwable clause would wrap
            // them as IO errors.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        // Reached only for code 0, and outside the try, so downstream failures are not converted.
        downstream.emit(Unit)
    }
}
