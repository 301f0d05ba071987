/*
 * Unwraps each HTTP response into a single Unit. It first rejects an expired ticket, then decodes
 * the body per the codec header and parses the JSON envelope. A nonzero code is turned into a
 * failure exception with its message and serialized data. Timeouts and every other decoding or
 * parsing error are rethrown as ApiResponseException variants.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class MilerexResponseCollector2(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {
        // Checked before the body is touched; any non-empty value means the ticket expired.
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        try {
            // Defaults to 0 when the header is absent or not an integer.
            val payload = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val json = when (payload) {
                // Codec 2 adds a Base64 layer before the same decode-then-gunzip steps as codec 1;
                // an unknown codec gives an empty string that fails parsing.
                1 -> FileUtils.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(android.util.Base64.decode(body.bytes(), android.util.Base64.NO_WRAP)))
                0 -> body.string()
                else -> ""
            }

            val json2 = JsonHolder.json.parseToJsonElement(json).jsonObject
            // Absent code defaults to -1 and therefore throws below.
            val code = json2["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json2["code"]?.jsonPrimitive?.long ?: 0
            // Falls back to "message" only when the "msg" key is missing entirely.
            val msg =
                if (json2.containsKey("msg")) json2["msg"]?.jsonPrimitive?.contentOrNull
                else json2["message"]?.jsonPrimitive?.contentOrNull
            if (code != 0) {
                // The data element is re-encoded as JSON text for the exception.
                val data = json2["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, data)
            }
            val data = json2["data"]
            ApiResponse(code, msg, timestamp, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts get their own exception type and are kept apart from generic IO failures.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when code is 0, after the try, so downstream errors propagate unwrapped.
        downstream.emit(Unit)
    }
}
