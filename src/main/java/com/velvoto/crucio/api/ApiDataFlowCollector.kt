/*
 * Turns each OkHttp response into a MomentPageResponse for a wrapped downstream collector. emit
 * first rejects the response if it has a ticket-expire header. It then decodes the body as the
 * X-Crucio-Codec header selects, parses it as a JSON object, checks the code field and decodes the
 * data field. Errors raised while decoding and interpreting the body all become
 * ApiResponseException: timeouts get a timeout variant and anything else an IO variant. The
 * downstream receives a value only when code is 0 and data is present.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.MomentPageResponse
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException

class ApiDataFlowCollector(@JvmField val downstream: FlowCollector<MomentPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty header value stops processing before the body is read, while a missing or
        // empty header lets it continue.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val responseBody = response.body
        val responseString: String
        // A missing or non-numeric header falls back to 0, so the body is read as plain text,
        // while "2" selects Base64, then the payload decoder, then gunzip.
        val contentType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        val jsonObject: JsonObject
        try {
            // 0: plain body, 1: encoded payload, 2: encoded payload wrapped in Base64
            when(contentType) {
                0 -> {
                    responseString = responseBody.string()
                }
                1 -> {
                    val encrypt = CryptoCodec.PayloadDecoder.decode(responseBody.bytes())
                    responseString = FileUtils2.gunzipToString(encrypt)
                }
                2 -> {
                    val encrypt = CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP))
                    responseString = FileUtils2.gunzipToString(encrypt)
                }
                else -> {
                    // For an unknown value such as 3, the empty string fails to parse below, so
                    // the response ends up as an IO exception.
                    responseString = ""
                }
            }
            // jsonObject throws when the top level is not an object, for example an array, and
            // that error is wrapped as an IO exception.
            jsonObject = JsonHolder.json.parseToJsonElement(responseString).jsonObject

        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable clause below cannot rewrap a factory exception
            // as an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val apiResponse: ApiResponse<MomentPageResponse>
        try {
            // A missing code becomes -1 and so fails the check below, while a non-integer code
            // throws and is wrapped as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" wins, and a JSON null value gives a null message.
            val message = when {
                jsonObject.containsKey("msg") -> {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                }
                jsonObject.containsKey("message") -> {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                }
                else -> null
            }

            // For {"code":401,"msg":"x","data":{...}} the exception carries 401, "x" and the data
            // object re-encoded as JSON text, or null when data is absent.
            if (code != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(code, message, jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                })
            }

            // An absent data key gives null, which is checked after the try block, while data that
            // does not fit the serializer is wrapped as an IO exception.
            val data = jsonObject["data"]?.let {
                JsonHolder.json.decodeFromJsonElement(MomentPageResponse.serializer(), it)
            }

            apiResponse = ApiResponse(
                code,
                message,
                timestamp,
                data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val data = apiResponse.data
        // A successful code without data stops here with that code and message and never reaches
        // downstream.
        if (data == null) {
            throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        }

        // This call sits outside both try blocks, so exceptions from the downstream collector
        // propagate without being wrapped.
        downstream.emit(data)
    }
}
