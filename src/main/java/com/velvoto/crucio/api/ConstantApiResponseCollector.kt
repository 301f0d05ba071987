/*
 * Turns an HTTP response into one ConstantBean for a downstream flow collector. emit first rejects
 * a response carrying a ticket-expire header. It then picks a body decoding from a codec header,
 * parses the text as a JSON object and reads its code, message and data fields. A code of 0 yields
 * an ApiResponse whose decoded data is passed on. Any other code, a decode or parse error or
 * missing data becomes an ApiResponseException, and the downstream collector is not called.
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
import unnamed.ConstantBean
import unnamed.JsonHolder
import unnamed.gunzipToString
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException

/**
 * Wraps the downstream collector, so each Response emitted into it produces at most one
 * ConstantBean downstream.
 */
class ConstantApiResponseCollector(
    private val downstream: FlowCollector<ConstantBean>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is read, so an expired ticket throws without consuming the body.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body
        val responseBean = JsonHolder.json.run {
            try {
                // The codec header tells how the body is encoded
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // Any other codec value yields empty text, which fails to parse at the next step
                // and so surfaces from the Throwable branch as a response IO exception.
                val responseString = when (codec) {
                    0 -> {
                        responseBody.string()
                    }
                    1 -> {
                        // Codec 1 passes the raw body bytes to decrypt and gunzips the result into
                        // text.
                        val decryptedGzipData = CryptoCodec.PayloadDecoder.decrypt(responseBody.bytes())
                        decryptedGzipData.gunzipToString()
                    }
                    2 -> {
                        // Codec 2 differs from codec 1 only in Base64-decoding the body first,
                        // without line wrapping.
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
                // A missing code becomes -1, so a body without one is treated as a failure.
                val responseCode = responseJsonObject["code"]?.jsonPrimitive?.int ?: -1
                val responseKey = responseJsonObject["code"]?.jsonPrimitive?.long ?: 0
                // "msg" wins whenever that key exists, even if its value is null. For example,
                // {"msg":null,"message":"x"} gives a null message.
                val responseMessage = if (responseJsonObject.containsKey("msg")) {
                    responseJsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (responseJsonObject.containsKey("message")) {
                    responseJsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                val responseData = responseJsonObject["data"]

                if (responseCode == 0) {
                    ApiResponse(
                        code = responseCode,
                        message = responseMessage,
                        timestamp = responseKey,
                        data = responseData?.let { decodeFromJsonElement(ConstantBean.serializer(), it) }
                    )
                } else {
                    // The failure keeps the raw data field re-encoded as a JSON string, or null
                    // when the field is absent.
                    throw ApiResponseException.createFailureCodeException(
                        responseCode,
                        responseMessage,
                        responseData?.let { encodeToString(JsonElement.serializer(), it) }
                    )
                }
            } catch (e: ApiResponseException) {
                // Caught first so the failure-code exception thrown above passes through unchanged
                // instead of being rewrapped by the Throwable branch.
                throw e
            } catch (e: SocketTimeoutException) {
                // A timeout while reading the body is reported apart from other read, decode or
                // parse failures.
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        }

        // A success without data is still an error here, and the error carries the response code
        // and message.
        downstream.emit(responseBean.data ?: throw ApiResponseException.createDataNullException(
            responseBean.code,
            responseBean.message
        ))
    }
}
