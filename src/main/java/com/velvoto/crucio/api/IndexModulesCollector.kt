/*
 * Turns each HTTP response into one IndexModulesResponse for the downstream collector, or throws
 * an ApiResponseException. The body is decoded according to the X-Crucio-Codec header and parsed
 * as a JSON object for code and message. Only code 0 goes on to decode the data field. Both
 * parsing stages remap failures, so callers see only ApiResponseException variants.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ResponseInterceptor
import unnamed.FileUtils2
import unnamed.IndexModulesResponse
import unnamed.JsonHolder

class IndexModulesCollector(private val downstream: FlowCollector<IndexModulesResponse>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // Runs before the try blocks, so anything it throws reaches the caller without being
        // rewrapped.
        ResponseInterceptor.checkTicketExpireHeader(response)

        val responseBody = response.body
        val json = JsonHolder.json

        val jsonObject: JsonObject
        val code: Int
        val errcode: Long
        val message: String?
        try {
            // X-Crucio-Codec: 0 plain text, 1 encoded payload, 2 Base64-wrapped encoded payload
            val encodeType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header counts as 0; any other value gives an empty string,
            // which the parse below rejects, ending as a response IO exception.
            val responseString = when (encodeType) {
                0 -> responseBody.string()
                // The body is read once as bytes, passed through the payload decoder, then
                // gunzipped to text.
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            responseBody.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )

                else -> ""
            }

            jsonObject = json.parseToJsonElement(responseString).jsonObject

            // A missing code becomes -1 and so takes the failure branch; a non-integer code throws
            // and becomes an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            errcode = jsonObject["code"]?.jsonPrimitive?.long
                ?: 0L

            // msg wins whenever the key exists, even as JSON null: {msg: null, message: x} yields
            // a null message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse: ApiResponse<IndexModulesResponse>
        try {
            if (code == 0) {
                val data = jsonObject["data"]?.let {
                    json.decodeFromJsonElement<IndexModulesResponse>(it)
                }

                apiResponse = ApiResponse(code, message, errcode, data)
            } else {
                // The data field, if present, is re-serialized to a string and attached to the
                // failure; this exception passes straight through the catch below.
                throw ApiResponseException.Companion.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let {
                        json.encodeToString(it)
                    })
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        // Code 0 without a data key still fails here instead of emitting null.
        val data = apiResponse.data
            ?: throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)

        downstream.emit(data)
    }

}
