/*
 * Turns each HTTP response into a single Unit emission once the server's JSON envelope reports
 * success. A ticket-expire header is rejected first. The codec header then picks how the body is
 * unwrapped, and the envelope's code and message are parsed. A nonzero code throws an
 * ApiResponseException carrying the "data" field as JSON text. Decoding and parsing failures are
 * rewrapped: socket timeouts become timeout exceptions and anything else an IO exception, while
 * ApiResponseExceptions pass through unchanged.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ExpeditingResultCollector(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Checked before the body is touched, so an expired ticket fails whatever the codec or
        // body content.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val jsonObject: JsonObject
        val httpCode: Int
        val businessCode: Long
        val message: String?

        try {
            // The codec header selects how the body is encoded; unknown codecs yield an empty payload.
            val rawResponse = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // Codec 1: the raw body bytes go through the payload decoder, and the result is
                // gunzipped into text.
                1 -> {
                    val gzipBytes = CryptoCodec.PayloadDecoder.decode(body.bytes())
                    FileUtils2.gunzipToString(gzipBytes)
                }
                2 -> {
                    val base64 = body.bytes()
                    // Codec 2 adds an outer Base64 layer, which is removed first; after that it
                    // follows the codec 1 path.
                    val gzipBytes = CryptoCodec.PayloadDecoder.decode(Base64.decode(base64, Base64.NO_WRAP))
                    FileUtils2.gunzipToString(gzipBytes)
                }
                // A missing or non-numeric codec header falls back to 0, the plain text body.
                0 -> body.string()
                else -> ""
            }
            // Anything that is not a JSON object, including the empty string from an unknown
            // codec, throws here and surfaces as an IO exception.
            jsonObject = JsonHolder.json.parseToJsonElement(rawResponse).jsonObject
            // The same "code" is read as an Int for the success check and as a Long for
            // businessCode. A missing code gives -1 and so fails below, and a value outside Int
            // range throws and becomes an IO exception.
            httpCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            businessCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                // "msg" wins over "message"; a key that is present with a JSON null value yields a
                // null message.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            // Only code 0 counts as success. For example, code 401 throws a failure exception
            // carrying the message and the "data" field re-encoded as JSON text, or null if that
            // field is absent.
            if (httpCode != 0) {
                val errorJson = jsonObject["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(httpCode, message, errorJson)
            }

            ApiResponse<Unit>(httpCode, message, businessCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This call sits outside the try blocks, so exceptions thrown by the downstream collector
        // are not rewrapped; each successful response yields exactly one Unit.
        downstream.emit(Unit)
    }
}
