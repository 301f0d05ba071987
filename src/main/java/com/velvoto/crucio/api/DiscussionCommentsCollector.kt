/*
 * Converts an OkHttp Response into a DiscussionCommentsResponse for the downstream collector, or
 * throws an ApiResponseException. emit rejects ticket-expired responses, decodes the body
 * according to the codec header and parses the JSON envelope. A non-zero code aborts with the
 * code, message and raw data attached. On success the "data" element is decoded into
 * DiscussionCommentsResponse, and its absence is reported as a separate data-null error after the
 * try block.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiCodecInterceptor
import unnamed.ApiResponse
import unnamed.DiscussionCommentsResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class DiscussionCommentsCollector constructor(
    private val downstream: FlowCollector<DiscussionCommentsResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        ApiCodecInterceptor
        // Any non-empty header value aborts before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val result = try {
            // the codec header tells how the body is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header counts as 0. An unrecognised number such as 9
            // gives an empty string, which fails parsing and becomes a response IO exception.
            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(
                    li.etc.c.p.T.d(body.bytes())
                )
                2 -> FileUtils2.gunzipToString(
                    li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject
            // Without a code field the value is -1, which counts as failure. A value beyond the
            // Int range throws and is wrapped as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When "msg" exists it is used even if null, and "message" is only a fallback for when
            // that key is absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val data = jsonObject["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            // A failure to decode this element into DiscussionCommentsResponse is caught by the
            // Throwable branch and reported as an IO exception.
            val data = jsonObject["data"]?.let {
                JsonHolder.json.decodeFromJsonElement(DiscussionCommentsResponse.serializer(), it)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // Lets the failure-code exception pass without being rewrapped.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // This check sits outside the try, so a missing "data" key surfaces as the data-null
        // exception rather than an IO exception.
        val data = result.data
            ?: throw ApiResponseException.createDataNullException(result.code, result.message)
        // The decoded DiscussionCommentsResponse is passed downstream only after every check has
        // passed.
        downstream.emit(data)
    }
}
