/*
 * Turns each OkHttp response into a decoded UgcTransactionsResponse emitted downstream, or throws
 * an ApiResponseException. The body is decoded according to the codec header and parsed as a JSON
 * object, and a zero code is required before the data field is decoded.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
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

class ResponseMappingCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // An expired-ticket header throws before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val responseJson = try {
            // The codec header tells how the body bytes are encoded; unknown values give an empty body
            val stringBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric header counts as 0, so the body is read as plain text;
                // an unlisted value such as 3 yields an empty string, whose parse fails and
                // becomes an IO exception.
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.instance.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.instance.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            JsonHolder.json.parseToJsonElement(stringBody).jsonObject
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val response = try {
            // A missing code becomes -1 and fails the check below; a non-integer code throws here
            // and is wrapped as an IO error.
            val code = responseJson["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = responseJson["code"]?.jsonPrimitive?.long ?: 0
            // "msg" wins whenever that key exists, even if its value is null.
            val message = when {
                responseJson.containsKey("msg") -> responseJson["msg"]?.jsonPrimitive?.contentOrNull
                responseJson.containsKey("message") -> responseJson["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The error data travels in the exception as a JSON string.
                val errDataJson = responseJson["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, errDataJson)
            }
            val responseData = responseJson["data"]?.let { JsonHolder.json.decodeFromJsonElement<UgcTransactionsResponse>(it) }
            ApiResponse<UgcTransactionsResponse>(code = code, message = message, timestamp = timestamp, data = responseData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A success response without data ends in a data-null exception instead of an emission.
        downstream.emit(response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message))
    }
}
