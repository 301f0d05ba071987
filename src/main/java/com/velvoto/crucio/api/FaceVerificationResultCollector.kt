/*
 * Turns each HTTP response into a Unit emission or an ApiResponseException. After the
 * ticket-expiry check, the body is decoded according to the codec header and parsed as a JSON
 * envelope. Code 0 lets Unit through, and any other code throws with its data attached. Other
 * failures inside that block are wrapped as timeout or general error exceptions.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonProvider
import java.net.SocketTimeoutException

class FaceVerificationResultCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast sits outside the try, so a non-Response value fails with a ClassCastException
        // rather than a wrapped error.
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value stops processing before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpiredException()
        }
        try {
            // The X-Crucio-Codec header selects how the body is encoded
            val codecVersion: Int = response.header("X-Crucio-Codec")
                ?.toIntOrNull()
                ?: 0

            // An unknown codec yields an empty string, which the JSON parser rejects, so it
            // surfaces as an error exception.
            val str = when (codecVersion) {
                0 -> response.body.string()
                1 -> FileUtils2.gunzipToString(
                    li.etc.c.CryptoCodec.PayloadDecoder.decode(
                        response.body.bytes()
                    )
                )
                2 -> FileUtils2.gunzipToString(
                    li.etc.c.CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            response.body.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )
                else -> ""
            }
            val json = JsonProvider.json
            val jsonObject = json.parseToJsonElement(str).jsonObject
            // A missing code defaults to -1 and is therefore handled as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val requestTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message whenever the msg key exists, even if its value is JSON null.
            val msg = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            else if (jsonObject.containsKey("message")) jsonObject["message"]?.jsonPrimitive?.contentOrNull
            else null
            if (code == 0) {
                val dataElement = jsonObject["data"]
                // The response carries no payload; only success is passed downstream
                ApiResponse<Unit>(
                    code = code,
                    message = msg,
                    timestamp = requestTimestamp,
                    data = null,
                )
            } else {
                val dataElement = jsonObject["data"]
                // The failure payload is re-serialized to JSON text so the exception can carry it
                // as a string.
                val responseData = dataElement?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(
                    code,
                    msg,
                    responseData
                )
            }
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so exceptions raised above are not rewrapped by the Throwable
            // branch.
            throw e
        } catch (e: SocketTimeoutException) {
            // Must come before the Throwable branch, or timeouts would be reported as generic
            // errors.
            throw ApiResponseException.Factory.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createErrorException(e)
        }
        // Reached only when code is 0; emitting outside the try keeps downstream exceptions from
        // being wrapped.
        this.downstream.emit(Unit)
    }
}
