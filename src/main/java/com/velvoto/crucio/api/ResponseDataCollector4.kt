/*
 * Converts each upstream OkHttp Response into a HomeOpSlotResponse and hands it to the downstream
 * collector. The body is decoded according to its codec header, parsed as a JSON envelope of code,
 * message and data, and validated before anything is emitted. An expired-ticket header, a nonzero
 * code, a missing data field, or any read or parse error ends emission with an
 * ApiResponseException.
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
import unnamed.HomeOpSlotResponse
import unnamed.JsonHolder

class ResponseDataCollector4(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response

        // An expired ticket is detected from the headers alone, so the body is never consumed in
        // that case.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val data = with(response) {
            try {
                val body = body
                // The X-Crucio-Codec header tells how the body is encoded
                val gaBody = when (header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    // Without a numeric header the codec is 0 and the body is read as text. Codec
                    // 2 Base64-decodes the bytes before passing them through CryptoCodec and
                    // gunzip. Any unknown codec gives an empty string that fails to parse.
                    0 -> body.string()
                    1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                    2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                JsonHolder.json.run {
                    val element = parseToJsonElement(gaBody).jsonObject
                    // When code is absent it defaults to -1 and is rejected by the check below.
                    val code = element["code"]?.jsonPrimitive?.int ?: -1
                    val timestamp = element["code"]?.jsonPrimitive?.long ?: 0L
                    val message = if ("msg" in element) element["msg"]?.jsonPrimitive?.contentOrNull else if ("message" in element) element["message"]?.jsonPrimitive?.contentOrNull else null
                    val dataJsonElement = element["data"]
                    if (code != 0) {
                        // The raw data element is serialized back to a JSON string so that the
                        // failure exception can carry it.
                        throw ApiResponseException.createFailureCodeException(code, message, dataJsonElement?.let { encodeToString(JsonElement.serializer(), it) })
                    }
                    val data = dataJsonElement?.let { decodeFromJsonElement<HomeOpSlotResponse>(it) }

                    ApiResponse(
                        code = code,
                        message = message,
                        timestamp = timestamp,
                        data = data
                    )
                }
            } catch (e: ApiResponseException) {
                // This keeps the failure-code exception from being caught again as a generic
                // Throwable.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        }
        // A successful envelope whose data field was absent is reported here rather than emitting
        // null.
        downstream.emit(data.data ?: throw ApiResponseException.createDataNullException(data.code, data.message))
    }
}
