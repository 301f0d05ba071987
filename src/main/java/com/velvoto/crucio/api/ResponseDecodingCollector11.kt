/*
 * Turns each upstream HTTP Response into a UgcTransactionsResponse for downstream. The body is
 * unpacked according to the codec header and parsed as a JSON envelope; nonzero codes are rejected
 * and the data field is decoded. Failures are raised as ApiResponseException kinds.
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
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse

class ResponseDecodingCollector11(
    @JvmField val downstream: FlowCollector<UgcTransactionsResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        val apiResponse = try {
            // A non-empty ticket-expire header aborts before the body is read.
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) throw ApiResponseException.createTicketExpireException()

            val responseBody = response.body
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of the encoded bytes
            val codecVersion = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Any other codec value yields an empty string, which fails JSON parsing and surfaces
            // as a response IO exception.
            val bodyString = when (codecVersion) {
                0 -> responseBody.string()
                1 -> {
                    val gzipBytes = responseBody.bytes()
                    val deflatedBytes = CryptoCodec.PayloadDecoder.decode(gzipBytes)
                    FileUtils2.gunzipToString(deflatedBytes)
                }

                2 -> {
                    val base64Bytes = responseBody.bytes()
                    // Codec 2 only adds a Base64 layer, then follows the codec 1 path.
                    val gzipBytes = Base64.decode(base64Bytes, Base64.NO_WRAP)
                    val deflatedBytes = CryptoCodec.PayloadDecoder.decode(gzipBytes)
                    FileUtils2.gunzipToString(deflatedBytes)
                }

                else -> ""
            }

            val apiJson = JsonHolder.json.parseToJsonElement(bodyString).jsonObject

            // A missing code becomes -1, so it counts as a failure below.
            val resolvedCode = apiJson["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = apiJson["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even as JSON null, and message is read only when
            // msg is absent; for example {"code":5,"message":"x"} gives msg "x".
            val msg = if (!apiJson.containsKey("msg")) {
                apiJson["message"]?.jsonPrimitive?.contentOrNull
            } else {
                apiJson["msg"]?.jsonPrimitive?.contentOrNull
            }
            if (resolvedCode != 0) {
                // The data field, if present, is re-encoded as a JSON string for the exception.
                val extraJson = apiJson["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(resolvedCode, msg, extraJson)
            }
            val data = apiJson["data"]?.let { JsonHolder.json.decodeFromJsonElement(UgcTransactionsResponse.serializer(), it) }
            ApiResponse(resolvedCode, msg, timestamp, data)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so ticket-expire and failure-code exceptions are not rewrapped as
            // IO errors by the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Outside the try, so code 0 without data raises the data-null exception unwrapped.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
