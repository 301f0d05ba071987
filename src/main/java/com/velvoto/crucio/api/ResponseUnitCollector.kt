/*
 * Applies the same decoding and checks as the data collector, but never deserializes the data
 * field. Once the envelope's code is 0, it emits a single Unit to the wrapped collector. Errors
 * thrown inside the try that are not already an ApiResponseException are wrapped as timeout or IO
 * exceptions.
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
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ResponseUnitCollector(val collector: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val _resp: Response = value
        val ticketHeader = _resp.header("X-Crucio-Ticket-Expire")
        // The check comes before the body is touched, so an expired ticket never reads it.
        if (!ticketHeader.isNullOrEmpty()) throw ApiResponseException.createTicketExpireException()
        val body = _resp.body
        try {
            // X-Crucio-Codec tells how the response body is encoded
            val codecHeader = _resp.header("X-Crucio-Codec")
            val idx = codecHeader?.toIntOrNull()
            // Codec 0, or no usable header, reads the body as text. Codecs 1 and 2 go through
            // li.etc.c.p.T.d and gunzip, and 2 is Base64-decoded first.
            val str = when (idx ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonParser = JsonHolder.json
            val jp = jsonParser.parseToJsonElement(str).jsonObject
            // Without a code the value is -1, so the check below throws.
            val responseCode = (jp["code"]?.jsonPrimitive?.int ?: -1)
            val serverTime = (jp["code"]?.jsonPrimitive?.long ?: 0L)
            val responseMsg = if (jp.containsKey("msg")) {
                jp["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jp["message"]?.jsonPrimitive?.contentOrNull
            }
            val respData = jp["data"]

            // The data field is used only here, re-encoded as a JSON string inside the failure
            // exception.
            if (responseCode != 0)
                throw ApiResponseException.createFailureCodeException(
                    responseCode, responseMsg, respData?.let { jsonParser.encodeToString(JsonElement.serializer(), it) }
                )

            val responseObj = ApiResponse<Unit>(
                responseCode,
                responseMsg,
                serverTime,
                null
            )
        } catch (e: ApiResponseException) {
            // Rethrown untouched so the Throwable catch does not rewrap it.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // The emit sits outside the try, so an exception from the downstream collector is not
        // wrapped as a response error.
        collector.emit(Unit)
    }
}
