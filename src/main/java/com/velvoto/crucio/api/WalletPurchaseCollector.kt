/*
 * Treats each HTTP response from an upstream flow as a success-or-failure signal and emits Unit
 * downstream once the envelope reports code 0. It checks the ticket-expiry header, decodes the
 * body according to the codec header, then parses the JSON envelope and reads its code and
 * message. Failures while reading and parsing are raised as ApiResponseException subtypes, and the
 * data field has no effect on the outcome.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class WalletPurchaseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value aborts before the body is touched.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val body = value.body
        try {
            // X-Crucio-Codec tells how the body text is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 is plain text, 1 decrypts the raw bytes, and 2 Base64-decodes them first; a
            // missing or non-numeric header counts as 0.
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.instance.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.instance.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code defaults to -1 and therefore fails the check below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence whenever the key exists, even if its value is JSON null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // A nonzero code raises an API exception with the code, the message and the data
            // serialised as text, or null when data is absent.
            if (code != 0) {
                val dataText = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiException(code, message, dataText)
            }
            jsonObject["data"]
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }

        // Reached only when no exception was thrown, so downstream receives exactly one Unit per
        // successful response.
        downstream.emit(Unit)
    }
}
