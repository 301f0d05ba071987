/*
 * Checks each HTTP response of a source flow for ticket expiry, decodes the body according to its
 * codec header and validates the code/msg/data envelope, then emits an ApiResponse with no payload
 * downstream. Failures while reading or parsing are rethrown as ApiResponseException, so callers
 * see only that type from the decoding step.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class RemarksCollector(
    private val downstream: FlowCollector<ApiResponse<Nothing?>>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val response = value as Response
        // Expiry is checked first, so an expired ticket never reaches body decoding.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        val resp: ApiResponse<Nothing?>
        try {
            val codecHeader = response.header("X-Crucio-Codec")
            val codec = codecHeader?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val jsonString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val root = json.parseToJsonElement(jsonString).jsonObject
            // A missing code defaults to -1, so a response without one is treated as a failure,
            // with its data passed on as JSON text.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val time = root["code"]?.jsonPrimitive?.long ?: 0
            val msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val dataStr = root["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataStr)
            }

            // The data element is never decoded; data is null whether or not the field is present.
            val data = root["data"]?.let { null }
            resp = ApiResponse(code, msg, time, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // This point is only reached for code 0, so downstream never receives a failure envelope.
        downstream.emit(resp)
    }
}
