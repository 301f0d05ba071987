/*
 * Decodes each HTTP response into a LikeBean and emits it downstream. After a ticket-expire check,
 * the codec header picks how the body is unwrapped, and the JSON envelope yields the code and
 * message. A nonzero code throws a failure exception; otherwise the "data" field is deserialized
 * into LikeBean. Parsing and decoding errors are rewrapped as timeout or IO ApiResponseExceptions,
 * while exceptions already of that type pass through. A success envelope without data still fails
 * before anything is emitted.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.LikeBean

// Decodes the response envelope and emits its "data" payload; a missing payload is an error.
class ResponseDecodingCollector10(
    private val downstream: FlowCollector<LikeBean>,
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // An expired-ticket header fails the response before its body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val jsonObject: JsonObject
        val httpCode: Int
        val businessCode: Long
        val message: String?

        try {
            // The codec header selects how the body is encoded; unknown codecs yield an empty payload.
            val rawResponse = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                1 -> {
                    val gzipBytes = CryptoCodec.PayloadDecoder.decode(body.bytes())
                    FileUtils2.gunzipToString(gzipBytes)
                }
                2 -> {
                    val base64 = body.bytes()
                    // Base64 is stripped first; the remaining steps match codec 1.
                    val gzipBytes = CryptoCodec.PayloadDecoder.decode(Base64.decode(base64, Base64.NO_WRAP))
                    FileUtils2.gunzipToString(gzipBytes)
                }
                // Codec 0 reads the body as plain text; it is also used when the header is missing
                // or non-numeric.
                0 -> {
                    body.string()
                }
                else -> ""
            }
            // An empty string from an unknown codec, or a body that is not a JSON object, throws
            // here and becomes an IO exception.
            jsonObject = JsonHolder.json.parseToJsonElement(rawResponse).jsonObject
            // A missing code gives -1, which fails the check below; businessCode reads the same
            // field as a Long, and an out-of-Int-range code throws here.
            httpCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            businessCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                // "msg" takes precedence over "message" when both are present; a JSON null value
                // gives a null message.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse: ApiResponse<LikeBean>

        try {
            // Any nonzero code, for example 500, throws with the "data" field re-encoded as JSON
            // text rather than decoded as LikeBean.
            if (httpCode != 0) {
                val errorJson = jsonObject["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(httpCode, message, errorJson)
            }

            // A "data" shape that does not match LikeBean throws a serialization error, which the
            // catch below turns into an IO exception; an absent key leaves payload null.
            val payload = jsonObject["data"]?.let { JsonHolder.json.decodeFromJsonElement(LikeBean.serializer(), it) }
            apiResponse = ApiResponse(httpCode, message, businessCode, payload)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Code 0 with no data still fails here, with a data-null exception that carries the
        // envelope's code and message.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // Downstream exceptions propagate unchanged, since this call sits outside the rewrapping
        // catches.
        downstream.emit(data)
    }
}
