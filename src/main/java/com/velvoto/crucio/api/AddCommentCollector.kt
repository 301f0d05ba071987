/*
 * Turns an add-comment HTTP response into an AddCommentComposite for the downstream collector, or
 * throws an ApiResponseException. emit checks the ticket-expire header, decodes the body as the
 * codec header directs, parses the JSON envelope, fails on a nonzero code, and then maps data.
 * Errors inside the parsing block are rewrapped as ApiResponseException types.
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
import unnamed.AddCommentComposite
import unnamed.AddCommentResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class AddCommentCollector(val downstream: FlowCollector<Any?>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any nonempty ticket-expire header fails the call before the body is read.
        val code = response.header("X-Crucio-Ticket-Expire")
        if (code != null && code.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val t = try {
                // X-Crucio-Codec tells how the body is encoded; 2 wraps the encoded bytes in Base64
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unknown codec gives an empty string, whose parse below fails and becomes a
                // response IO exception.
                val rawJson = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                    2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val rawObj = JsonHolder.json.parseToJsonElement(rawJson).jsonObject
                // A missing code gives -1 and so counts as failure.
                val t0 = rawObj["code"]?.jsonPrimitive?.int ?: -1
                val t1 = rawObj["code"]?.jsonPrimitive?.long ?: 0L
                // If the msg key exists it wins even when its value is null, and message is then
                // ignored.
                val t2 = if (rawObj.containsKey("msg")) {
                    rawObj["msg"]?.jsonPrimitive?.contentOrNull
                } else {
                    rawObj["message"]?.jsonPrimitive?.contentOrNull
                }
                if (t0 != 0) {
                    // Any data object is passed on to the exception re-encoded as a JSON string.
                    val data = rawObj["data"]?.let {
                        JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.createFailureCodeException(t0, t2, data)
                }

                ApiResponse(t0, t2, t1, rawObj["data"]?.let {
                    JsonHolder.json.decodeFromJsonElement(AddCommentResponse.serializer(), it)
                })
            } catch (e: ApiResponseException) {
                // Rethrown as is so the Throwable branch cannot rewrap a failure-code exception as
                // an IO error.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        // A zero code with absent or null data is still an error.
        val component = t.data ?: throw ApiResponseException.createDataNullException(t.code, t.msg)
        downstream.emit(AddCommentComposite.fromResponse(component))
    }
}
