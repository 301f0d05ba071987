/*
 * Checks each Response's JSON envelope and passes a Unit signal downstream when its code is 0. The
 * body text comes from the X-Crucio-Codec header: plain, payload-decoded then gunzipped, or
 * Base64-decoded first. A nonzero or absent code throws a failure-code exception carrying the
 * message and the re-serialized "data". Timeouts and any other decoding or parsing error are
 * reported as ApiResponseException subtypes.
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

class SubscribeResponseCollector(@JvmField val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // The expire header is tested first and outside the try, so a non-empty value stops
        // processing before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = response.body
        try {
            // For example, a header of "2" Base64-decodes the raw bytes, then payload-decodes and
            // gunzips them. An absent header reads the body as a plain string.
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
            // -1 stands in for a missing code so such a response still fails.
            val code = jsonObject2["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonObject2["code"]?.jsonPrimitive?.long ?: 0L
            // The "message" key is consulted only when "msg" is absent, not when "msg" holds null.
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
            // Passes API exceptions through so they keep their own kind instead of becoming IO
            // exceptions.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        // Reached only when parsing succeeded with code 0.
        downstream.emit(Unit)
    }
}
