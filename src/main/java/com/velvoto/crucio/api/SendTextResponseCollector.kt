/*
 * Converts each HTTP Response from an upstream flow into the ChatTransactionsResponse it carries,
 * or throws an ApiResponseException. emit checks the ticket-expiry header, decodes the body as
 * X-Crucio-Codec selects, parses a JSON object and reads code and msg. With a zero code, the data
 * element is decoded into an ApiResponse; any other code throws with the data re-serialized as a
 * string. The data is emitted downstream only when it is present; otherwise a data-null exception
 * is thrown.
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
import unnamed.ChatTransactionsResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class SendTextResponseCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values that are not a Response fail this cast outside any try, so that exception is not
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
            // of 0, or an absent or non-numeric header, reads the body as text. Other values give
            // an empty string that fails parsing.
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
            // A missing code becomes -1, so such a body always fails the check below.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            ts = root["code"]?.jsonPrimitive?.long ?: 0L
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
        val response = try {
            if (code != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(
                    code, msg, root["data"]?.let { e -> json.encodeToString(JsonElement.Companion.serializer(), e) }
                )
            }
            // A data element that does not match ChatTransactionsResponse throws during decoding
            // and surfaces as a response IO exception.
            ApiResponse(
                code, msg, ts,
                root["data"]?.let { e -> json.decodeFromJsonElement(ChatTransactionsResponse.serializer(), e) }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        val payload = response.data
        // Example: {"code":0,"msg":"ok"} with no data passes the code check but ends here with
        // code 0 and message ok.
        if (payload != null) {
            downstream.emit(payload)
        } else {
            throw ApiResponseException.Factory.createDataNullException(response.code, response.msg)
        }
        return
    }
}
