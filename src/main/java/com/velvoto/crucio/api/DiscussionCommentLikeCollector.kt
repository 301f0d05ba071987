/*
 * Reads each HTTP response into a LikeBean and passes it to the wrapped collector. First it checks
 * a ticket-expiry header. Then it decodes the body according to a codec header, parses it as a
 * JSON object, requires a zero "code" and decodes "data". Each failure during decoding or parsing
 * becomes an ApiResponseException, with socket timeouts reported apart from other errors. The
 * downstream collector receives a value only when "data" decodes to a non-null bean.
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

import okhttp3.Response

import li.etc.c.CryptoCodec

import unnamed.LikeBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Turns each HTTP response into one decoded LikeBean for the downstream collector, or
 * throws an ApiResponseException.
 */
internal class DiscussionCommentLikeCollector(
    private val downstream: FlowCollector<LikeBean>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header stops processing before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }

        val body = value.body
        val apiResponse = try {
            // Codec 0 is plain text, 1 is encoded bytes, 2 is the same payload wrapped in Base64
            val bodyString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()

                1 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        body.bytes()
                    )
                )

                // Base64 flag 2 is Base64.NO_WRAP.
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            body.bytes(),
                            2
                        )
                    )
                )

                else -> ""
            }

            val json = JsonHolder.json
            val json2 = json.parseToJsonElement(bodyString).jsonObject
            // A missing "code" becomes -1, so it is treated as a failure; a non-integer value
            // throws and ends up as an IO exception.
            val code = json2["code"]?.jsonPrimitive?.int ?: -1
            val time = json2["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message", and a key holding JSON null yields a null
            // message.
            val message = if (json2.containsKey("msg")) {
                json2["msg"]?.jsonPrimitive?.contentOrNull
            } else if (json2.containsKey("message")) {
                json2["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // For example, code 401 throws here with "data" re-serialized as JSON text, and the
            // first catch below rethrows it unchanged.
            if (code != 0) {
                throw ApiResponseException.Companion.createFailureCodeException(
                    code,
                    message,
                    json2["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            val data = json2["data"]?.let {
                json.decodeFromJsonElement(LikeBean.serializer(), it)
            }
            ApiResponse(code, message, time, data)
        } catch (e: ApiResponseException) {
            // This comes before the Throwable branch so failure-code exceptions are not wrapped
            // again as IO errors.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Catches parse and decoding errors, including those from a malformed body or an
            // unexpected "data" shape.
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        // A successful code with no "data" key still fails, reporting that code and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.Companion.createDataNullException(
                apiResponse.code,
                apiResponse.message
            )
        // This runs outside the try, so exceptions thrown downstream propagate without being
        // wrapped.
        downstream.emit(data)
    }
}
