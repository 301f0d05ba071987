/*
 * Checks each OkHttp response for a success code and emits Unit downstream, ignoring any payload.
 * A non-empty ticket-expire header aborts at once. The body is then read into a string as the
 * codec header selects, parsed as a JSON object, and a non-zero code is thrown as a failure
 * carrying the message and the data text. Errors from reading or parsing are rethrown as
 * ApiResponseException subtypes.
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
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiUnitResponseCollector3(
    val downstream: FlowCollector<Unit>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast requires the upstream to emit only Response values; anything else throws
        // ClassCastException.
        val response = value as Response
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire")

        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json

        val jsonString = try {
            // The body encoding is chosen by the codec header
            val codec: Int = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0, or a missing or non-numeric header, reads plain text. Codecs 1 and 2 pass
            // through PayloadDecoder.decrypt and gunzip, and codec 2 Base64-decodes first. Any
            // other codec gives an empty string, which the parse then rejects.
            when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decrypt(body.bytes()))
                2 -> {
                    val base64Decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(PayloadDecoder.decrypt(base64Decoded))
                }

                else -> ""
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            // A non-object root, or a non-integer code, throws here and ends as an IO exception.
            val jsonElement = json.parseToJsonElement(jsonString).jsonObject
            val codeJsonElement = jsonElement["code"]
            // A missing code becomes -1 and therefore counts as a failure.
            val codeInt = codeJsonElement?.jsonPrimitive?.int ?: -1

            val timestampJsonElement = jsonElement["code"]
            val timestampLong = timestampJsonElement?.jsonPrimitive?.long ?: 0L

            val msgJsonElement = jsonElement["msg"]
            // When the msg key exists it takes priority over message, even when its value is JSON
            // null.
            val finalMsg = if (jsonElement.containsKey("msg")) {
                msgJsonElement?.jsonPrimitive?.contentOrNull
            } else {
                val messageJsonElement = jsonElement["message"]
                if (jsonElement.containsKey("message")) {
                    messageJsonElement?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
            }

            val dataJsonElement = jsonElement["data"]
            // This response object only feeds the failure check below; on success nothing from it
            // reaches downstream.
            val unitResponse = ApiResponse<Unit>(codeInt, finalMsg, timestampLong, null)

            if (unitResponse.code != 0) {
                // The data element, if any, is re-serialized to JSON text for the exception.
                val s = dataJsonElement?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(unitResponse.code, unitResponse.message, s)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This runs outside the try block, so a failure thrown downstream propagates without being
        // wrapped.
        downstream.emit(Unit)
    }
}
