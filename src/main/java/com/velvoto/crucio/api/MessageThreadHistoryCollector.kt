/*
 * Reads each HTTP response into a MessageHistory2Response for the wrapped collector. After
 * rejecting responses that carry a ticket-expiry header, it picks a body decoding from the codec
 * header and parses the text as a JSON object. It then requires "code" to be 0 and decodes "data".
 * Failures inside that block are rethrown as ApiResponseException, distinguishing timeouts,
 * failure codes and other errors. A successful response without data throws instead of emitting.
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

import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.MessageHistory2Response

internal class MessageThreadHistoryCollector(
    private val downstream: FlowCollector<MessageHistory2Response>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty expiry header fails fast without touching the body.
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

                // The Base64 flag 2 is NO_WRAP, and the decoded bytes then follow the same path as
                // codec 1.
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
            // Without a "code" key the value is -1, which fails the check below.
            val code = json2["code"]?.jsonPrimitive?.int ?: -1
            val time = json2["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" is used and "message" is ignored.
            val message = if (json2.containsKey("msg")) {
                json2["msg"]?.jsonPrimitive?.contentOrNull
            } else if (json2.containsKey("message")) {
                json2["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // Any non-zero code, negative ones included, throws with the raw "data" serialized to
            // a string for the exception.
            if (code != 0) {
                throw ApiResponseException.Companion.createFailureCodeException(
                    code,
                    message,
                    json2["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            val data = json2["data"]?.let {
                json.decodeFromJsonElement(MessageHistory2Response.serializer(), it)
            }
            ApiResponse(code, message, time, data)
        } catch (e: ApiResponseException) {
            // Failure-code exceptions pass through untouched rather than being reclassified as IO
            // errors below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        // Reached only after the try succeeded, so a missing "data" here is reported as a
        // data-null error rather than an IO error.
        val data = apiResponse.data
            ?: throw ApiResponseException.Companion.createDataNullException(
                apiResponse.code,
                apiResponse.message
            )
        // Called outside the try, so downstream failures are not converted into
        // ApiResponseException.
        downstream.emit(data)
    }
}
