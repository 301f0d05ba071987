/*
 * Converts each upstream OkHttp Response into one AdSplashShownResponse for the wrapped collector,
 * or throws an ApiResponseException instead. emit rejects a non-empty X-Crucio-Ticket-Expire
 * header, decodes the body according to X-Crucio-Codec, and parses it as a JSON envelope of code,
 * msg or message, and data. It emits only when code is 0 and data is non-null.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AdSplashShownResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseCollector16(
    private val collector: FlowCollector<AdSplashShownResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")

        if (ticketExpire.isNullOrEmpty()) {
            val responseBody = response.body
            val json = JsonHolder.json
            val responseJson: JsonObject
            val code: Int
            val longCode: Long
            val message: String?

            try {
                val codec = response.header("X-Crucio-Codec")
                // A missing or non-numeric header counts as 0, and the body is read as plain text.
                // A value of 1 decrypts the raw bytes and then gunzips them, while 2
                // Base64-decodes before the same steps. Any other number yields an empty string
                // that parsing rejects, so it ends as createResponseIOException.
                val finalContent = when (codec?.toIntOrNull() ?: 0) {
                    0 -> responseBody.string()
                    1 -> {
                        val decryptContent = CryptoCodec.PayloadDecoder.decrypt(responseBody.bytes())
                        FileUtils2.gunzipToString(decryptContent)
                    }
                    2 -> {
                        val base64DecodeContent = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                        val decryptContent = CryptoCodec.PayloadDecoder.decrypt(base64DecodeContent)
                        FileUtils2.gunzipToString(decryptContent)
                    }
                    else -> ""
                }

                responseJson = json.parseToJsonElement(finalContent).jsonObject
                // A missing code becomes -1, so the response is treated as an API error below,
                // while longCode falls back to 0. A code that is not an integer throws here and is
                // wrapped as an IO exception.
                code = responseJson["code"]?.jsonPrimitive?.int ?: -1
                longCode = responseJson["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins over message: if msg is present but JSON null, message is never
                // consulted and the result is null.
                message = if (responseJson.containsKey("msg")) {
                    responseJson["msg"]?.jsonPrimitive?.contentOrNull
                } else if (responseJson.containsKey("message")) {
                    responseJson["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }

            val result: AdSplashShownResponse

            try {
                // For example, {"code":1001,"msg":"x","data":{"a":1}} throws
                // createApiException(1001, "x", ...) with the data object re-encoded as a JSON
                // string. errorData is null when there is no data key.
                if (code != 0) {
                    // Non-zero code: pass the raw "data" JSON along with the error
                    val errorData = responseJson["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.createApiException(code, message, errorData)
                }
                val apiResponse = ApiResponse(
                    code,
                    message,
                    longCode,
                    responseJson["data"]?.let { json.decodeFromJsonElement(AdSplashShownResponse.serializer(), it) }
                )

                val data = apiResponse.data
                // Reached, for example, when code is 0 and the data key is absent. A data value
                // that fails to decode throws during construction above and is wrapped as an IO
                // exception.
                if (data == null) {
                    throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
                } else {
                    result = data
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }

            // Emitting sits outside both try blocks, so exceptions from the downstream collector
            // propagate unwrapped.
            collector.emit(result)
        } else {
            throw ApiResponseException.createTicketExpireException()
        }
    }
}
