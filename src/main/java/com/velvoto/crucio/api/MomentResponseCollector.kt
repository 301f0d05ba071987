/*
 * Turns each upstream OkHttp Response into a MomentNewResponse for the downstream collector. The
 * body is decoded according to its codec header and parsed as a JSON envelope holding code,
 * message and data. Nothing is emitted if the ticket-expire header is set, the code is nonzero,
 * data is absent, or reading or parsing fails. Each of those cases throws an ApiResponseException
 * instead.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.MomentNewResponse

class MomentResponseCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response

        // Any non-empty value here aborts before the body is read.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val data = with(response) {
            try {
                val body = body
                // The X-Crucio-Codec header tells how the body is encoded
                val gaBody = when (header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    // A missing or non-numeric header falls back to 0, meaning plain text. Codec
                    // values other than 0, 1 or 2 yield an empty string, which fails to parse and
                    // is rethrown as a response IO exception.
                    0 -> body.string()
                    1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                    2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                JsonHolder.json.run {
                    val element = parseToJsonElement(gaBody).jsonObject
                    // A missing code becomes -1, which the nonzero check below treats as a
                    // failure.
                    val code = element["code"]?.jsonPrimitive?.int ?: -1
                    val timestamp = element["code"]?.jsonPrimitive?.long ?: 0L
                    // The msg key takes precedence over message.
                    val message = if ("msg" in element) element["msg"]?.jsonPrimitive?.contentOrNull else if ("message" in element) element["message"]?.jsonPrimitive?.contentOrNull else null
                    val dataJsonElement = element["data"]
                    if (code != 0) {
                        throw ApiResponseException.createFailureCodeException(code, message, dataJsonElement?.let { encodeToString(JsonElement.serializer(), it) })
                    }
                    val data = dataJsonElement?.let { decodeFromJsonElement<MomentNewResponse>(it) }

                    ApiResponse(
                        code = code,
                        message = message,
                        timestamp = timestamp,
                        data = data
                    )
                }
            } catch (e: ApiResponseException) {
                // The exception is rethrown unchanged so the Throwable catch below does not rewrap
                // the failure-code exception.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        }
        // Only the unwrapped payload is emitted. An envelope without data throws here with its
        // code and message.
        downstream.emit(data.data ?: throw ApiResponseException.createDataNullException(data.code, data.message))
    }
}
