/*
 * Converts each HTTP Response from an upstream flow into one Unit emission or an
 * ApiResponseException. emit checks the ticket-expiry header, decodes the body as X-Crucio-Codec
 * selects, parses it as a JSON object and reads code and msg. Only code 0 reaches the downstream
 * collector; any other code throws with the data element re-serialized. Decoding and checking
 * failures are rethrown as ApiResponseException subtypes, with timeouts kept apart from other
 * errors.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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

class CollectionReOnlineResponseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast and the header check sit outside the try blocks, so their exceptions are not
        // wrapped.
        val httpResponse = value as Response
        if (!httpResponse.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val responseBody = httpResponse.body
        val json = JsonHolder.json
        val root: JsonObject
        val code: Int
        val ts: Long
        val msg: String?
        try {
            // The X-Crucio-Codec header selects how the body has to be decoded
            val codec = httpResponse.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 gunzips the decoded raw bytes and codec 2 Base64-decodes them first. A value
            // of 0, or an absent or non-numeric header, reads the body as plain text. Any other
            // value yields an empty string, whose parse fails and is reported as a response IO
            // exception.
            val payload = when (codec) {
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        android.util.Base64.decode(
                            responseBody.bytes(), android.util.Base64.NO_WRAP
                        )
                    )
                )
                0 -> responseBody.string()
                else -> ""
            }
            root = json.parseToJsonElement(payload).jsonObject
            // A missing code field gives -1, which the check below rejects.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            ts = root["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message, and a JSON null value gives null.
            msg = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else if (root.containsKey("message")) {
                root["message"]?.jsonPrimitive?.contentOrNull
            } else null
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        try {
            if (code != 0) {
                // Example: a body {"code":3,"msg":"x"} throws with code 3, message x and null
                // data.
                throw ApiResponseException.Factory.createFailureCodeException(
                    code, msg, root["data"]?.let { e -> json.encodeToString(JsonElement.Companion.serializer(), e) }
                )
            }
            root["data"]
            ApiResponse<Unit>(code, msg, ts, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        val payload = Unit
        downstream.emit(payload)
        return
    }
}
