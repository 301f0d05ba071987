/*
 * Checks each upstream OkHttp Response for calls whose success carries no payload, and emits Unit
 * downstream once a response passes. The checks run in order: ticket-expiry header, codec choice,
 * conversion of the body to text, JSON object parse, then the code. A non-zero code throws a
 * failure exception with the message and the raw data, and a timeout or any other error is
 * rewrapped as an ApiResponseException.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException
import li.etc.c.p.PayloadDecoder

class ResponseUnitCollector3(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws for anything that is not a Response, and it is outside the try, so it is
        // not wrapped.
        val response = value as Response

        response.header("X-Crucio-Ticket-Expire")?.let {
            if (it.isNotEmpty()) {
                throw ApiResponseException.Factory.createTicketExpireException()
            }
        }

        val body = response.body
        // A missing or non-numeric header gives codec 0. An unknown codec yields empty text, which
        // fails to parse and becomes an IO exception.
        val encoding = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

        try {
            // Codec 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val bodyText = when (encoding) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(PayloadDecoder.decode(
                    Base64.decode(body.bytes(), Base64.NO_WRAP)
                ))
                else -> ""
            }

            val responseObject = JsonHolder.json.parseToJsonElement(bodyText).jsonObject
            // A missing code becomes -1 and so counts as a failure.
            val code = responseObject["code"]?.jsonPrimitive?.int ?: -1

            // The built value is not kept; building it runs the code check inside the data
            // argument.
            ApiResponse<Unit>(
                code = code,
                timestamp = responseObject["code"]?.jsonPrimitive?.long ?: 0L,
                message = run {
                    val msg = if ("msg" in responseObject) {
                        responseObject["msg"]?.jsonPrimitive?.contentOrNull
                    } else if ("message" in responseObject) {
                        responseObject["message"]?.jsonPrimitive?.contentOrNull
                    } else {
                        null
                    }
                    msg
                },
                data = if (code == 0) {
                    // Success ignores any "data" field, so code 0 alone is enough, unlike
                    // ResponseDataCollector7, which also needs data.
                    null
                } else {
                    // The failure carries the code, the message ("msg" before "message") and the
                    // raw data as a JSON string.
                    throw ApiResponseException.Factory.createFailureCodeException(
                        code,
                        run {
                            val msg = if ("msg" in responseObject) {
                                responseObject["msg"]?.jsonPrimitive?.contentOrNull
                            } else if ("message" in responseObject) {
                                responseObject["message"]?.jsonPrimitive?.contentOrNull
                            } else {
                                null
                            }
                            msg
                        },
                        responseObject["data"]?.let {
                            JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                        }
                    )
                }
            )
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the failure-code exception is not rewrapped as an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Reached only after every check passed, once per response.
        downstream.emit(Unit)
    }
}
