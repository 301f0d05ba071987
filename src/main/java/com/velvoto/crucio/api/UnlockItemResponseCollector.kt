/*
 * Handles a response whose success carries no payload. emit checks for a ticket-expire header,
 * decodes the body according to the codec header, parses it as a JSON object and reads code,
 * message and data. A code of 0 counts as success and sends Unit downstream; the data field is
 * then ignored. Any other code, a decode or parse error, or a timeout ends in an
 * ApiResponseException, and the downstream collector is not called.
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
import unnamed.JsonHolder
import unnamed.gunzipToString
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException

/**
 * Each successful response produces exactly one Unit downstream.
 */
class UnlockItemResponseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The expired-ticket check runs first and throws before the body is touched.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body
        JsonHolder.json.run {
            try {
                // The codec header tells how the body is encoded
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unknown codec gives empty text, which then fails to parse and is rethrown as
                // a response IO exception.
                val responseString = when (codec) {
                    0 -> {
                        responseBody.string()
                    }
                    1 -> {
                        // Codec 1 decrypts the raw bytes, then gunzips them.
                        val decryptedGzipData = CryptoCodec.PayloadDecoder.decrypt(responseBody.bytes())
                        decryptedGzipData.gunzipToString()
                    }
                    2 -> {
                        // Codec 2 Base64-decodes the body without wrapping, then follows the codec
                        // 1 path.
                        val decryptedGzipData = CryptoCodec.PayloadDecoder.decrypt(
                            Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                        )
                        decryptedGzipData.gunzipToString()
                    }
                    else -> {
                        ""
                    }
                }
                val responseJsonObject = parseToJsonElement(responseString).jsonObject
                // A missing code maps to -1 and therefore to the failure branch.
                val responseCode = responseJsonObject["code"]?.jsonPrimitive?.int ?: -1
                val responseKey = responseJsonObject["code"]?.jsonPrimitive?.long ?: 0
                // "msg" is preferred whenever present, even with a null value, so "message" is
                // consulted only when "msg" is absent.
                val responseMessage = if (responseJsonObject.containsKey("msg")) {
                    responseJsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (responseJsonObject.containsKey("message")) {
                    responseJsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                val responseData = responseJsonObject["data"]

                if (responseCode == 0) {
                    // The run block's result is unused, so reaching this branch just lets emit
                    // continue to the downstream call.
                    ApiResponse<Unit>(
                        code = responseCode,
                        message = responseMessage,
                        timestamp = responseKey,
                        data = null
                    )
                } else {
                    // The data field, if present, is kept as a JSON string on the failure
                    // exception.
                    throw ApiResponseException.createFailureCodeException(
                        responseCode,
                        responseMessage,
                        responseData?.let { encodeToString(JsonElement.serializer(), it) }
                    )
                }
            } catch (e: ApiResponseException) {
                // Keeps the failure-code and ticket exceptions from being rewrapped by the broader
                // catches below.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        }

        // Reached only when no exception was thrown, which means the code was 0.
        downstream.emit(Unit)
    }
}
