/*
 * Turns each raw HTTP response from the upstream flow into a decoded RelativeStoryResponse and
 * passes only that payload downstream. An expired-ticket header, a nonzero code, missing data or
 * any decode or I/O error ends the emit with an ApiResponseException instead.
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
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.RelativeStoryResponse

class ResponseBodyCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast sits outside the try, so a value that is not a Response fails with a
        // ClassCastException, not an ApiResponseException.
        val response = value as Response
        val expire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header counts as expiry, and the body is never read.
        if (expire != null && expire.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val api = try {
            // A missing or non-numeric codec header falls back to 0, plain text.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val raw = when (codec) {
                0 -> body.string()
                // Codec 1 runs the raw bytes through PayloadDecoder and then gunzip; codec 2
                // Base64-decodes the bytes before those same steps.
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)),
                )
                else -> ""
            }
            val json = JsonHolder.json.parseToJsonElement(raw).jsonObject
            // A missing code becomes -1, which takes the failure branch below.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message.
            val msg = if (json.containsKey("msg")) {
                json["msg"]?.jsonPrimitive?.contentOrNull
            } else if (json.containsKey("message")) {
                json["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            val data = json["data"]
            val payload = if (code == 0) {
                data?.let { JsonHolder.json.decodeFromJsonElement(RelativeStoryResponse.serializer(), it) }
            } else {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    msg,
                    data?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) },
                )
            }
            ApiResponse(code, msg, timestamp, payload)
        } catch (exception: ApiResponseException) {
            // Rethrown unchanged so that the Throwable branch does not rewrap failures raised
            // inside the try.
            throw exception
        } catch (exception: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exception)
        } catch (exception: Throwable) {
            throw ApiResponseException.createResponseIOException(exception)
        }
        // Reached only when the code is 0, so a success with no data is still an error.
        val d = api.data ?: throw ApiResponseException.createDataNullException(api.code, api.message)
        downstream.emit(d)
    }

}
