/*
 * Turns each raw HTTP response into a CollectionDecorationResponse and passes it downstream. The
 * collector first checks the ticket-expiry header, then decodes the body according to the codec
 * header and parses the JSON envelope. It also checks the envelope's code. Every failure surfaces
 * as an ApiResponseException. Timeouts and any other errors are wrapped, and a missing data field
 * is rejected before anything is emitted.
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
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.CollectionDecorationResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseParsingCollector6(
    private val downstream: FlowCollector<CollectionDecorationResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value for this header aborts the response before the body is read.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = value.body

        val raw = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    // For codec 1 the body bytes are decoded by CryptoCodec and then gunzipped
                    // into text. Codec 2 does the same after a Base64 step without line wrapping.
                    val deflated = CryptoCodec.decode(body.bytes())
                    FileUtils2.gunzipToString(deflated)
                }

                2 -> {
                    val deflated = CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                    FileUtils2.gunzipToString(deflated)
                }

                else -> ""
            }
            val obj = JsonHolder.json.parseToJsonElement(text).jsonObject
            // A missing code is treated as -1, so a response without one is handled as a failure.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = obj["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence whenever the key exists, even if its value is null. Only
            // without it is "message" used.
            val message = (if (obj.containsKey("msg")) obj["msg"] else obj["message"])?.jsonPrimitive?.contentOrNull
            if (code != 0) {
                when (code) {
                    else -> {
                        // The error's data field is re-encoded to a JSON string and carried in the
                        // exception for callers to inspect.
                        val errData = obj["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                        throw ApiResponseException.Companion.createFailureCodeException(
                            code,
                            message,
                            errData
                        )
                    }
                }
            }
            val data = obj["data"]?.let { JsonHolder.json.decodeFromJsonElement(CollectionDecorationResponse.serializer(), it) }
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable branch below does not rewrap the exceptions
            // raised above.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        val item = raw.data

        // A successful code with null or absent data still fails, carrying the code and message.
        if (item == null) {
            throw ApiResponseException.Companion.createDataNullException(raw.code, raw.message)
        }

        downstream.emit(item)
    }
}
