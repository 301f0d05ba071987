/*
 * Checks one HTTP response for an expired ticket, decodes its body as a codec header directs,
 * parses the JSON envelope and, only when its code is 0, emits Unit downstream. Failures while
 * decoding or parsing all leave as ApiResponseException.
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

class CollectionOfflineResponseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        // Checked before the try block, so a non-empty header throws the ticket-expire exception
        // unwrapped and the body is never read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = response.body
        try {
            // A missing or non-numeric header means 0, plain text; 2 strips Base64 before doing
            // the same steps as 1; any other number gives the parser an empty string.
            val json = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    )
                )
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject
            // A missing code becomes -1 and so counts as an API error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The long value is read from "code" as well
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence whenever the key is present
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // Any "data" element goes into the exception as a JSON string.
            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createApiException(code, message, data)
            }
            ApiResponse<JsonElement>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            // Rethrown so the catch-all below does not rewrap the API error.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        // This runs outside the try, so downstream exceptions propagate unwrapped.
        downstream.emit(Unit)
    }
}
