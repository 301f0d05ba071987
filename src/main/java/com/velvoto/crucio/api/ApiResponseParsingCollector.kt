/*
 * Turns each HTTP response into either one Unit signal downstream or an ApiResponseException. The
 * body is decoded according to a codec header and parsed as a JSON envelope with code, message and
 * data fields. Only code 0 lets emission proceed, while any other code, a timeout or a parse error
 * becomes an exception.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.ApiDefaults

class ApiResponseParsingCollector(
    val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Runs before the body is read and outside the try, so anything it throws is not wrapped.
        ApiDefaults.checkTicketInvalid(response)
        val responseBody = response.body
        try {
            // 0: plain text, 1: encrypted, 2: Base64 of the encrypted bytes
            val responseString =
                when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> {
                        responseBody.string()
                    }

                    1 -> {
                        FileUtils.gunzipToString(CryptoCodec.decrypt(responseBody.bytes()))
                    }

                    2 -> {
                        val b64Decoded = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                        FileUtils.gunzipToString(CryptoCodec.decrypt(b64Decoded))
                    }

                    else -> {
                        ""
                    }
                }
            ApiResponse.DEFAULT_CODE
                .let {
                    val json = JsonHolder.json.parseToJsonElement(responseString).jsonObject
                    // A missing code becomes -1, so a response without one is reported as a
                    // failure.
                    val code = json["code"]?.jsonPrimitive?.int ?: -1
                    val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
                    // msg wins over message when both are present, and neither gives a null
                    // message.
                    val message =
                        if (json.containsKey("msg")) {
                            json["msg"]?.jsonPrimitive?.contentOrNull
                        } else {
                            if (json.containsKey("message")) {
                                json["message"]?.jsonPrimitive?.contentOrNull
                            } else {
                                null
                            }
                        }
                    if (code == 0) {
                        // The payload is not decoded; only Unit is passed on.
                        json["data"]
                        ApiResponse(code, message, timestamp, null)
                    } else {
                        // On failure, data is re-serialized to a JSON string and attached to the
                        // exception.
                        val strictData =
                            json["data"]?.let {
                                JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                            }
                        throw ApiResponseException.createFailureCodeException(code, message, strictData)
                    }
                }
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the failure-code exception is not rewrapped by the Throwable
            // branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseCraduptException(e)
        }
        // Emitted outside the try, so exceptions from downstream reach the caller unwrapped.
        downstream.emit(Unit)
    }
}
