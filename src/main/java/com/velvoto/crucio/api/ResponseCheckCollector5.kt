/*
 * Checks each HTTP response of a call that returns no payload and emits Unit downstream once it
 * succeeds. The ticket-expire header is tested first. Then the body is decoded according to the
 * codec header and parsed as a JSON object, and its code, message and data are read out. Any
 * failure while reading or parsing is rethrown as an ApiResponseException, and a nonzero code
 * becomes a failure-code exception carrying the message and data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.JsonConfig
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class ResponseCheckCollector5(
    private val collector: FlowCollector<Unit>
) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {
        val response = value
        // Any non-empty value of this header aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = response.body
        val message: String?
        val code: Int
        val data: kotlinx.serialization.json.JsonElement?
        val ts: Long

        try {
            // X-Crucio-Codec: 0 plain text, 1 natively decoded bytes, 2 Base64 then natively decoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val body = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.bytesToString(T.d(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // A body that is not a JSON object makes jsonObject throw, and the Throwable branch
            // turns that into a response IO exception.
            val jsonElement = JsonConfig.json.parseToJsonElement(body).jsonObject
            // A missing "code" gives -1, which the check below rejects as a failure.
            code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            ts = jsonElement["code"]?.jsonPrimitive?.long ?: 0
            // "msg" wins whenever the key exists: {"msg": null, "message": "x"} yields a null
            // message, not "x".
            message = when {
                "msg" in jsonElement -> {
                    jsonElement["msg"]?.jsonPrimitive?.contentOrNull
                }

                "message" in jsonElement -> {
                    jsonElement["message"]?.jsonPrimitive?.contentOrNull
                }

                else -> {
                    null
                }
            }
            data = jsonElement["data"]
        } catch (e: ApiResponseException) {
            // Rethrown as is so the Throwable branch below does not wrap it a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            // A timeout while reading the body stays distinct from other IO failures.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            if (code != 0) {
                // The data element is re-encoded to a JSON string so the exception can carry it.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    data?.let { JsonConfig.json.encodeToString(it) },
                )
            } else {
                val data: Any? = null
                val apiResponse = ApiResponse(code, message, ts, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only when code is 0, so each response yields one Unit or one exception. Errors
        // from the downstream collector are outside the try blocks and propagate unwrapped.
        collector.emit(Unit)
    }
}
