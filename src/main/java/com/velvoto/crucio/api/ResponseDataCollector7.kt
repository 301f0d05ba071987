/*
 * Turns each upstream OkHttp Response into its decoded data payload and passes only that payload
 * to the downstream collector. For each response, emit checks a ticket-expiry header and picks a
 * body codec from another header. It then turns the body into text, parses it as a JSON object and
 * builds an ApiResponse whose data is decoded with ResponseData2's serializer. A non-zero code,
 * absent data, a timeout or any other failure leaves emit as an ApiResponseException, so
 * downstream receives only non-null payloads.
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
import unnamed.ResponseData2
import java.net.SocketTimeoutException
import li.etc.c.p.PayloadDecoder

class ResponseDataCollector7(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws for anything that is not a Response, and because it sits outside the try
        // it is not wrapped in an ApiResponseException.
        val response = value as Response

        // A header that is present but empty is ignored, while any non-empty value aborts before
        // the body is read.
        response.header("X-Crucio-Ticket-Expire")?.let {
            if (it.isNotEmpty()) {
                throw ApiResponseException.Factory.createTicketExpireException()
            }
        }

        val body = response.body
        // A missing or non-numeric header falls back to codec 0. An unknown codec such as 3 yields
        // empty text, which fails to parse and ends as a response IO exception.
        val encoding = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

        val apiResponse = try {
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
            // A missing code becomes -1, which the data branch below treats as a failure.
            val code = responseObject["code"]?.jsonPrimitive?.int ?: -1

            ApiResponse(
                code = code,
                timestamp = responseObject["code"]?.jsonPrimitive?.long ?: 0L,
                message = run {
                    // "msg" wins over "message" whenever the key exists, even when its value is
                    // JSON null, which contentOrNull turns into null.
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
                    // Only code 0 decodes data, and a missing "data" key leaves it null for the
                    // null check after the try.
                    responseObject["data"]?.let {
                        JsonHolder.json.decodeFromJsonElement(ResponseData2.serializer(), it)
                    }
                } else {
                    // The failure carries the code, the message and the raw data re-encoded as a
                    // JSON string.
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
            // Rethrown as is, so the failure-code exception thrown inside the try is not rewrapped
            // by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Parse errors, non-object bodies and serializer errors all end here as an IO
            // exception.
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Code 0 with absent or null data is reported as a data-null error instead of forwarding
        // null.
        val responseData = apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(
            apiResponse.code,
            apiResponse.message
        )

        downstream.emit(responseData)
    }
}
