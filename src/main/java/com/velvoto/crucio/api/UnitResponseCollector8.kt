/*
 * Checks each raw HTTP response for success and signals only completion to a downstream flow by
 * emitting Unit, discarding any payload. A ticket-expire header or a non-zero JSON code raises
 * ApiResponseException, and other failures while decoding or parsing the body are rewrapped as a
 * timeout or an I/O exception.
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

class UnitResponseCollector8(val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = value.body
        // The value of this try is discarded; decoding and the code check run only so that their
        // failures can throw.
        try {
            // Codec 1 carries an encoded payload, codec 2 the same payload wrapped in Base64
            val jsonPayload = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                2 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                }

                1 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                }

                0 -> {
                    body.string()
                }

                else -> ""
            }
            val jsonResponse = JsonHolder.json.parseToJsonElement(jsonPayload)
            with(jsonResponse.jsonObject) {
                // The -1 default makes a body that lacks a code fail the check below.
                val code = this["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = this["code"]?.jsonPrimitive?.long ?: 0L
                val message = if (this.contains("msg")) {
                    this["msg"]?.jsonPrimitive?.contentOrNull
                } else {
                    this["message"]?.jsonPrimitive?.contentOrNull
                }
                if (code != 0) {
                    val data = this["data"]
                    // Data on a failed response is serialized back to a JSON string so the
                    // exception carries it unparsed.
                    val dataString = if (data != null) {
                        JsonHolder.json.encodeToString(JsonElement.serializer(), data)
                    } else {
                        null
                    }
                    throw ApiResponseException.Factory.createFailureCodeException(code, message, dataString)
                }
                // On success the payload is ignored, and the response object built here is
                // dropped.
                ApiResponse<Unit>(code, message, timestamp, null)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts while reading the body are reported separately from other read or parse
            // errors.
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // Reached only after a zero code, so downstream receives one Unit per successful response.
        downstream.emit(Unit)
    }
}
