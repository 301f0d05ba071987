/*
 * Turns each OkHttp response into a FollowRolePageResponse and emits it downstream, turning every
 * failure into an ApiResponseException. The steps run in order: check the ticket-expire header,
 * read the body according to the codec header, parse the JSON envelope and check its code, then
 * emit the data. Each stage has its own try block.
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
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.FollowRolePageResponse
import unnamed.JsonHolder

class ApiDataDecodeCollector(
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        val ticketExpireValue = response.header("X-Crucio-Ticket-Expire")

        // Any non-empty value aborts before the body is read.
        if (!ticketExpireValue.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val json = JsonHolder.json

        val rawJsonString: String
        try {
            // The body encoding is chosen by the codec header
            val codec: Int = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header counts as codec 0, plain text. Codec 1 passes the
            // raw bytes through PayloadDecoder.decrypt and then FileUtils2.gunzipToString, and
            // codec 2 Base64-decodes them first. Any other codec yields an empty string, which the
            // parse below rejects as an IO failure.
            rawJsonString = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decrypt(responseBody.bytes()))
                2 -> {
                    val base64Decoded = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(PayloadDecoder.decrypt(base64Decoded))
                }

                else -> ""
            }
        } catch (e: ApiResponseException) {
            // This is caught first so that the catch-all below does not wrap it a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            val jsonElement = json.parseToJsonElement(rawJsonString).jsonObject
            // A missing code becomes -1, so a body without one is treated as a failure.
            val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
            // When the msg key exists it wins over message, even if its value is JSON null.
            val message = if (jsonElement.containsKey("msg")) jsonElement["msg"]?.jsonPrimitive?.contentOrNull
            else if (jsonElement.containsKey("message")) jsonElement["message"]?.jsonPrimitive?.contentOrNull
            else null
            if (code != 0) {
                // Data that is present is re-encoded as JSON text for the exception; data that is
                // absent gives null.
                val dataStr = jsonElement["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataStr)
            }
            val responseData = jsonElement["data"]?.let {
                json.decodeFromJsonElement(FollowRolePageResponse.serializer(), it)
            }
            ApiResponse(code, message, timestamp, responseData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val data = apiResponse.data
        // The emit sits outside the try blocks, so errors from downstream are not wrapped. A
        // success code without a data key ends in the data-null exception.
        if (data != null) {
            downstream.emit(data)
        } else {
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }
    }
}
