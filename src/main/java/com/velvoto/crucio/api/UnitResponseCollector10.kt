/*
 * Runs the same envelope pipeline as the other response collectors, but for calls whose only
 * result is success or failure. After the ticket-expiry check, decoding and parsing, a zero code
 * leads to a single Unit emission. Any other code throws a failure-code exception carrying msg and
 * the re-encoded data. Errors from each stage are wrapped, so a SocketTimeoutException becomes a
 * timeout exception and any other throwable an IO exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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

class UnitResponseCollector10(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Checked before the body is read, so an expired ticket fails even when the body reports
        // success.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val msg: String?
        try {
            // Codec 1 and 2 pass the body through CryptoCodec, 2 is Base64-decoded first
            val jsonString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1, which the check below treats as failure.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            // Rethrown first so the Throwable catch below does not rewrap an ApiResponseException.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        try {
            if (code != 0) {
                // The data element of a failure is kept as raw JSON text for the exception, never
                // decoded.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, data)
            }
            // The data of a Unit response is never decoded
            ApiResponse<Unit>(code, msg, timestamp, jsonObject["data"]?.let { null })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when code is 0; the downstream collector sees Unit, never the message or
        // data.
        collector.emit(Unit)
    }
}
