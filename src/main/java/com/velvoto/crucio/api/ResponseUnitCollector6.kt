/*
 * Runs the same ticket check, codec-based body decoding and JSON envelope validation as the
 * user-response collector, but only signals success. Each accepted Response results in a single
 * Unit emission downstream. A non-zero or missing code, an unreadable body or malformed JSON
 * throws an ApiResponseException instead of emitting, and nothing from the data element reaches
 * the collector on success.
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
import java.net.SocketTimeoutException
import li.etc.c.p.PayloadDecoder
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseUnitCollector6(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty expiry header rejects the response before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body

        try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val codecValue = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads text, while 1 and 2 pass bytes (2 after NO_WRAP Base64 decoding)
            // through PayloadDecoder and gunzipToString; other values give an empty string that
            // fails to parse.
            val jsonString = when (codecValue) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> {
                    val rawBytes = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(PayloadDecoder.decode(rawBytes))
                }
                else -> ""
            }

            val jsonResponse = JsonHolder.json.parseToJsonElement(jsonString).jsonObject
            // Missing code defaults to -1, which takes the failure branch below.
            val code = jsonResponse["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonResponse["code"]?.jsonPrimitive?.long ?: 0L
            // A present msg key wins even when null; otherwise the message key supplies the text.
            val msg = if (jsonResponse.containsKey("msg")) {
                jsonResponse["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonResponse["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                // The data payload, if any, travels inside the exception as a JSON string.
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, jsonResponse["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                })
            }

            jsonResponse["data"]
            // data stays null because success is reported downstream only as Unit.
            ApiResponse<Unit?>(code = code, message = msg, timestamp = timestamp, data = null)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable branch does not rewrap ticket or failure-code
            // exceptions.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Any other failure, such as body IO or a JSON parse error, becomes an IO exception.
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Outside the try, so downstream exceptions propagate as they are.
        downstream.emit(Unit)
    }
}
