/*
 * Turns each HTTP response into an ApiResponse carrying CaptchaBean data and emits it downstream.
 * It checks the ticket-expiry header, reads the body according to the codec header, then parses
 * the JSON envelope. Every failure while reading or parsing is rethrown as an
 * ApiResponseException, with timeouts and other throwables given separate kinds.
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

import okhttp3.Response

import li.etc.c.p.PayloadDecoder

import unnamed.ApiResponse
import unnamed.CaptchaBean
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseDecodingCollector6(
    private val downstream: FlowCollector<ApiResponse<CaptchaBean>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        with(EmptyHolder2.INSTANCE) {
            // A non-empty expiry header stops processing before the body is read.
            if (response.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
                throw ApiResponseException.createTicketExpireException()
            }
        }
        val responseBody = response.body
        val result = try {
            // Codec header: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val content = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val root = json.parseToJsonElement(content).jsonObject
            // The code is read twice, as an int for the status and as a long stored as the
            // timestamp; a missing "code" gives -1 and 0, so the response fails.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val code2 = root["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" when both exist, and a JSON null gives a null message.
            val msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            try {
                if (code != 0) {
                    val dataElement = root["data"]
                    // The failing response's "data" is re-encoded as a JSON string and attached to
                    // the exception.
                    val rawData = dataElement?.let { json.encodeToString(dataElement) }
                    throw ApiResponseException.createFailureCodeException(code, msg, rawData)
                }
                val dataElementSuccess = root["data"]
                ApiResponse(
                    code = code,
                    message = msg,
                    timestamp = code2,
                    data = dataElementSuccess?.let { json.decodeFromJsonElement<CaptchaBean>(dataElementSuccess) }
                )
            } catch (e: ApiResponseException) {
                // Rethrowing first keeps an existing ApiResponseException from being wrapped again
                // by the Throwable branch below.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Emitting outside the try means exceptions from the downstream collector are not
        // converted.
        downstream.emit(result)
    }
}
