/*
 * Checks each raw HTTP response in a flow for success and signals it with a Unit to the wrapped
 * collector. The header checks, body unpacking, JSON parsing and code test match the decoding
 * collector, but data is never deserialized on success. Failures reach the caller as
 * ApiResponseException, and Unit is emitted only after the whole try completes.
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
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiUnitResponseCollector2(
    val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // The header is checked before the try, so this exception is never turned into an IO
        // exception.
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire").orEmpty()
        if (ticketExpireHeader.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        try {
            val res = response.body
            // Values 1 and 2 both go through CryptoCodec.decode and FileUtils2.gunzipToString, and
            // 2 first base64-decodes the bytes.
            val codecType = response.header("X-Crucio-Codec").orEmpty().toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: base64-wrapped encoded bytes
            val responseString = when (codecType) {
                0 -> res.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(res.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(res.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(responseString).jsonObject
            // If code is missing, -1 forces the failure branch, so a body of just {} fails.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // On failure, any data element goes into the exception as JSON text so the caller
                // can inspect it.
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataString)
            }
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        collector.emit(Unit)
    }
}
