/*
 * Turns each HTTP response from a like request into an ActionCallback and passes it to the
 * downstream collector. A ticket-expiry header aborts first. Otherwise the body is decoded
 * according to the X-Crucio-Codec header, parsed as a JSON object, and checked for code 0 before
 * its data is decoded. Every failure in the parse step leaves as an ApiResponseException. The
 * emitted callback keeps the server's like count but carries the inverse of hasLike.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ActionCallback3 as ActionCallback
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class HighlightLikeCollector(private val downstream: FlowCollector<ActionCallback>, private val hasLike: Boolean): FlowCollector<Response> {
    override suspend fun emit(value: Response) = with(value) {
        // Any non-empty value of this header ends the call before the body is read; an empty value
        // counts as absent.
        if (!header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val response = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val json = when (header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec yields an empty string, which fails to parse here and is rethrown
            // below as a response IO exception.
            val jsonElement = JsonHolder.json.parseToJsonElement(json)
            val jsonObject = jsonElement.jsonObject
            // A missing code becomes -1, so a reply without a code is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist, and a key holding JSON null gives a null
            // message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // On failure the data element is re-encoded to text and passed to the exception
                // with the code and message.
                val hit = jsonObject["data"]?.let { JsonHolder.json.encodeToString(value = it) }
                throw ApiResponseException.createFailureCodeException(code, message, hit)
            }
            val data = jsonObject["data"]
            val actionCallback = data?.let { JsonHolder.json.decodeFromJsonElement<ActionCallback>(it) }
            ApiResponse(code, message, timestamp, actionCallback)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so failure-code exceptions are not rewrapped as IO errors by the
            // Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A success code with absent or null data still fails here, outside the try, so this
        // exception is not rewrapped.
        val actionCallback = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        // Example: with hasLike true the emitted callback carries false, and only likeCount comes
        // from the server.
        val updatedActionCallback = ActionCallback(actionCallback.likeCount, !hasLike)
        downstream.emit(updatedActionCallback)
    }
}
