/*
 * Validates each HTTP response the same way as the search-collection collector but ignores its
 * payload, emitting Unit downstream once the body decodes and carries code zero. Ticket expiry is
 * checked before the body is read. Timeouts are rewrapped as timeout exceptions, and any other
 * non-ApiResponseException failure is rewrapped as an IO exception.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class UnitResponseCollector3(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val payloadBytes = response.body

        try {
            // X-Crucio-Codec: 0 plain text, 1 native-decoded bytes, 2 Base64 then native-decoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> payloadBytes.string()
                1 -> FileUtils2.bytesToString(T.d(payloadBytes.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(payloadBytes.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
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
                // The data element is re-serialized to a string so the failure exception carries
                // it raw.
                val rawData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, rawData)
            }
            // This value is built and then discarded; only the absence of a thrown exception
            // matters to the caller.
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This is reached only when the code was zero. Data is never inspected, so a response
        // without data still succeeds.
        downstream.emit(Unit)
    }
}
