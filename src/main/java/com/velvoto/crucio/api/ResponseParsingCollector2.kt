/*
 * Validates each HTTP response and forwards one Unit downstream on success. The body is decoded
 * according to the codec header and parsed as a JSON object. A nonzero "code" raises a failure
 * exception, and any other error is rethrown as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import li.etc.c.CryptoCodec
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseParsingCollector2(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is read.
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = value.body

        try {
            // The X-Crucio-Codec header selects how the body is encoded
            val bodyString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonElement = JsonHolder.json.parseToJsonElement(bodyString)
            val rootJson = jsonElement.jsonObject
            // A missing "code" becomes -1, so it counts as a failure.
            val code = rootJson["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = rootJson["code"]?.jsonPrimitive?.long ?: 0
            // "msg" wins; a JSON-null "msg" yields null without trying "message".
            val message = if (rootJson.containsKey("msg")) {
                rootJson["msg"]?.jsonPrimitive?.contentOrNull
            } else if (rootJson.containsKey("message")) {
                rootJson["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // The "data" element travels in the exception as JSON text.
                val dataCode: String? = rootJson["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, dataCode)
            }
            ApiResponse<Unit?>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Outside the try, so errors thrown downstream are not wrapped.
        collector.emit(Unit)
    }
}
