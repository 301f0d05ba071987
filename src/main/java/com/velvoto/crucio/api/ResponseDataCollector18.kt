/*
 * Turns one OkHttp response into a single RoleActiveResponse for the downstream collector, or
 * fails with an ApiResponseException. emit first rejects responses carrying the ticket-expire
 * header, then turns the body into text according to the codec header and reads code and message
 * from the parsed JSON envelope. A nonzero code becomes a failure exception carrying the data
 * field re-serialized as text; otherwise data is decoded and passed on. Every failure in both
 * stages is funneled into ApiResponseException: existing ones are rethrown, socket timeouts and
 * any other throwable are wrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RoleActiveResponse
import li.etc.c.p.T

internal class ResponseDataCollector18(
    val downstream: FlowCollector<RoleActiveResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value of this header ends processing before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // The body encoding is selected by the X-Crucio-Codec header
            val rawString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            jsonObject = JsonHolder.json.parseToJsonElement(rawString).jsonObject
            // A missing code yields -1, which the second stage treats as a failure.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence: if it is present but JSON null, message stays null and the
            // message key is never checked.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(error)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }

        val apiResponse: ApiResponse<RoleActiveResponse?>
        try {
            // For example, code 5 with data {"a":1} throws a failure carrying the text {"a":1},
            // and data is never decoded into RoleActiveResponse.
            if (code != 0) {
                val data = jsonObject["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            val element = jsonObject["data"]
            val data = element?.let { JsonHolder.json.decodeFromJsonElement<RoleActiveResponse>(it) }
            apiResponse = ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = data
            )
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(error)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }

        // A success envelope without a data key arrives here with null data and fails with its
        // code and message instead of emitting.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
