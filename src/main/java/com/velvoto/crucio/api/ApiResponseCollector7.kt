/*
 * Turns each HTTP Response into a bare success signal. The body is decoded according to the
 * X-Crucio-Codec header and parsed as a JSON envelope. Only a code of 0 lets it emit Unit
 * downstream. Any other outcome ends the flow with an ApiResponseException: timeouts and other
 * decode or parse failures are converted into that type.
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
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ApiResponseCollector7(@JvmField val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Checked before the try block, so the ticket-expire exception reaches the caller as is
        // instead of being wrapped as an IO error.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = response.body
        try {
            // A missing or non-numeric header falls back to 0, a plain-text body. Codec 2 differs
            // from 1 only by a Base64 NO_WRAP step before the payload decoding and gunzip.
            val rawJson = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            body.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )

                else -> ""
            }
            val jsonObject2 = JsonHolder.json.parseToJsonElement(rawJson).jsonObject
            // A missing code becomes -1, which the check below treats as a failure.
            val code = jsonObject2["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonObject2["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins when both keys exist. A present but null "msg" gives null without looking
            // at "message".
            val message = if (jsonObject2.containsKey("msg")) {
                jsonObject2["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject2.containsKey("message")) {
                jsonObject2["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                throw ApiResponseException.Companion.createFailureCodeException(
                    code,
                    message,
                    jsonObject2["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            jsonObject2["data"]
            unnamed.ApiResponse(
                code,
                message,
                ts,
                null
            )
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the catch-all below does not rewrap failure-code exceptions as
            // IO errors.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        // Outside the try, so exceptions raised by the downstream collector are not converted.
        downstream.emit(Unit)
    }
}
