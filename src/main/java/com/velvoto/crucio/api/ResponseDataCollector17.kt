/*
 * Decodes each OkHttp Response into a RecommendUserResponse and emits it downstream, throwing an
 * ApiResponseException on any problem. The order is fixed: the ticket-expire header is checked
 * first, then the body is decoded according to the codec header. Next the JSON envelope's code is
 * checked, and only then is data decoded and forwarded. The mapping of exceptions into
 * ApiResponseException kinds is what callers rely on to tell expired tickets, server failures,
 * timeouts and unreadable bodies apart.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.RecommendUserResponse

class ResponseDataCollector17(val downstream: FlowCollector<unnamed.RecommendUserResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // A non-empty header value stops processing before the body is consumed.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val respBody = value.body
        val apiResponse = try {
            // The X-Crucio-Codec header selects how the body is encoded.
            val decryptedPayload = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // With no header, or a value that is not an integer, the body is read as plain
                // text.
                0 -> respBody.string()
                // Codec 1 is CryptoCodec-decoded and then gunzipped; codec 2 in the next line is
                // first Base64-decoded without line wrapping.
                1 -> FileUtils.gunzipToString(CryptoCodec.decode(respBody.bytes()))
                2 -> FileUtils.gunzipToString(CryptoCodec.decode(Base64.decode(respBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val payload = JsonConfig.json.parseToJsonElement(decryptedPayload).jsonObject
            // Defaults to -1 when code is missing, which the check below treats as a failure.
            val code = payload["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = payload["code"]?.jsonPrimitive?.long ?: 0L
            // The presence of the msg key decides the source, even if its value is null.
            val message = if (payload.containsKey("msg")) {
                payload["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                payload["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                // The raw data element is passed on as a JSON string so the caller can inspect
                // failure details.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    payload["data"]?.let { JsonConfig.json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            ApiResponse(
                code,
                message,
                timestamp,
                payload["data"]?.let {
                    JsonConfig.json.decodeFromJsonElement(RecommendUserResponse.serializer(), it)
                }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiData = apiResponse.data
        // A success code with null or absent data is reported here, outside the try, so it is not
        // wrapped.
        if (apiData == null) {
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }
        downstream.emit(apiData)
    }
}
