/*
 * Checks each OkHttp response for success and emits Unit downstream, or throws an
 * ApiResponseException. The body is decoded according to the codec header and parsed as a JSON
 * object. Only a zero code passes, and the data field is read solely to attach to a failure.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class UnitResponseCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // An expired-ticket header throws before any of the body is consumed.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val responseJson = try {
            // The codec header tells how the body bytes are encoded; unknown values give an empty body
            val stringBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or unparseable header falls back to 0, meaning plain text; an unlisted
                // codec such as 5 gives an empty string, which fails parsing as an IO error.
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

        try {
            // Without a code key the value is -1, which is treated as a failure.
            val code = responseJson["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = responseJson["code"]?.jsonPrimitive?.long ?: 0
            // If a "msg" key is present it wins over "message", even when its value is null.
            val message = when {
                responseJson.containsKey("msg") -> responseJson["msg"]?.jsonPrimitive?.contentOrNull
                responseJson.containsKey("message") -> responseJson["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val errDataJson = responseJson["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, errDataJson)
            }
            ApiResponse<String>(code = code, message = message, timestamp = timestamp, data = null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only when the code is 0; the emission carries no data.
        downstream.emit(Unit)
    }
}
