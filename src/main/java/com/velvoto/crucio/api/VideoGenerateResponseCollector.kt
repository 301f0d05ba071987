/*
 * Validates one HTTP response and emits Unit downstream on success, raising ApiResponseException
 * for decoding and server failures. The body is decoded according to the X-Crucio-Codec header and
 * parsed as JSON only for its code and message. Any data field is ignored except to be attached to
 * a failure.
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
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

class VideoGenerateResponseCollector(
    private val downstream: FlowCollector<kotlin.Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // An expiry flag in this header ends processing with a ticket-expired exception before the
        // body is touched.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val respBody = value.body

        val respJson: JsonObject
        val respCode: Int
        val respCodeLong: Long
        val respMessage: String?

        try {
            // An absent or unparsable codec header defaults to 0. Numbers other than 0, 1 and 2
            // give empty text, which fails to parse as a JSON object.
            val stringBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // Plain text
                0 -> respBody.string()
                // Decoded binary payload
                1 -> {
                    respBody.bytes().let {
                        val decodeBytes = PayloadDecoder.decode(it)
                        FileUtils.gunzipToString(decodeBytes)
                    }
                }
                // Base64-wrapped payload
                2 -> {
                    // Codec 2 adds a Base64 decode without line wrapping ahead of the
                    // PayloadDecoder and gunzip chain.
                    respBody.bytes().let {
                        val decodeByte64 = Base64.decode(it, Base64.NO_WRAP)
                        val decodeBytes = PayloadDecoder.decode(decodeByte64)
                        FileUtils.gunzipToString(decodeBytes)
                    }
                }

                else -> ""
            }

            respJson = JsonHolder.json.parseToJsonElement(stringBody).jsonObject
            // A response without a code reads as -1 and is treated as a failure.
            respCode = respJson["code"]?.jsonPrimitive?.int ?: -1
            respCodeLong = respJson["code"]?.jsonPrimitive?.long ?: 0L
            respMessage = when {
                // msg takes precedence over message. If neither key exists, the message is null.
                respJson.containsKey("msg") -> respJson["msg"]?.jsonPrimitive?.contentOrNull
                respJson.containsKey("message") -> respJson["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            // Already classified exceptions pass through unchanged instead of being rewrapped as
            // IO errors by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            // Only code 0 counts as success. The data field, if present, travels in the exception
            // as a JSON string.
            if (respCode != 0) {
                throw ApiResponseException.createFailureCodeException(respCode, respMessage, respJson["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) })
            }

            ApiResponse<kotlin.Unit>(
                code = respCode,
                message = respMessage,
                timestamp = respCodeLong,
                data = null,
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        return downstream.emit(kotlin.Unit)
    }
}
