/*
 * Turns each raw HTTP response into an ApiResponse carrying an optional CaptchaBean and emits it
 * downstream. A non-empty ticket-expire header aborts at once. Otherwise the body is decoded
 * according to its codec header, parsed as a JSON object and checked for a zero code. Failures
 * while decoding or parsing leave as an ApiResponseException.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.CaptchaBean
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException
import kotlin.text.toIntOrNull

class LoginMobileCaptchaCollector(private val downstream: FlowCollector<ApiResponse<CaptchaBean?>>) :
    FlowCollector<okhttp3.Response> {

    override suspend fun emit(value: okhttp3.Response) {
        // This check sits before the try, so the ticket-expire exception escapes unwrapped and the
        // body is never read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body
        val apiResponse: ApiResponse<CaptchaBean?> = try {
            // A missing or non-numeric header falls back to 0. An unknown value such as 3 yields
            // an empty string, which fails to parse and ends as a response IO exception.
            val codec = value.header("X-Crucio-Codec")
            // The codec header selects the body encoding: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val content = when (codec?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(T.d(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(android.util.Base64.decode(responseBody.bytes(), android.util.Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val obj = json.parseToJsonElement(content).jsonObject
            // A missing code becomes -1 and so fails the check below. A non-integer code throws
            // here and is wrapped as an IO exception.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val requestId = obj["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever that key exists, even if its value is JSON null, which leaves
            // msg null although "message" may be set.
            val msg = when {
                obj.containsKey("msg") -> obj["msg"]?.jsonPrimitive?.contentOrNull
                obj.containsKey("message") -> obj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            val dataElement = obj["data"]
            if (code != 0) {
                // Any data is re-encoded as a JSON string so the failure exception can carry it.
                val exceptionData = dataElement?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, exceptionData)
            }
            // A missing or null "data" gives a null bean (the SMS was sent); a present but malformed
            // one ends in a response IO exception.
            val data = dataElement?.let {
                json.decodeFromJsonElement(CaptchaBean.serializer().nullable, it)
            }
            ApiResponse(
                code = code,
                message = msg,
                timestamp = requestId,
                data = data
            )
        } catch (e: ApiResponseException) {
            // This catch must stay first, so that the failure-code exception is not rewrapped by
            // the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            // A timeout while reading the body is reported apart from other IO failures.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Outside the try, so exceptions thrown by the downstream collector propagate unwrapped.
        downstream.emit(apiResponse)
    }
}
