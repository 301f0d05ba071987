/*
 * Converts each upstream HTTP response into an ActionCallback for the downstream collector. It
 * rejects a ticket-expire header, decodes the body as the codec header says, parses the JSON,
 * requires code 0, deserializes data and then emits. Every failure surfaces as an
 * ApiResponseException.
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
import unnamed.ActionCallback
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class CommentLikeResponseCollector(
    val downstream: FlowCollector<Any?>,
    val reverse: Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value aborts before the body is read, and the throw sits outside the try,
        // so it is not rewrapped.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val innerResponse = response.body.let {
            try {
                // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unrecognised codec yields empty text, which the JSON parser rejects, so it
                // ends up as a response IO exception.
                val json = when (codec) {
                    0 -> it.string()
                    1 -> FileUtils2.bytesToString(T.d(it.bytes()))
                    2 -> FileUtils2.bytesToString(T.d(Base64.decode(it.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject
                // A missing code counts as -1 and fails the check below. A code that does not fit
                // an Int throws and becomes an IO exception.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins over message when both keys exist, and a JSON null under the chosen key
                // gives a null message.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    val errorData = jsonObject["data"]?.let { element ->
                        JsonHolder.json.encodeToString(JsonElement.serializer(), element)
                    }
                    throw ApiResponseException.createResponseCodeException(code, message, errorData)
                }
                val decoded = jsonObject["data"]?.let { element ->
                    JsonHolder.json.decodeFromJsonElement(ActionCallback.serializer(), element)
                }
                val data = ApiResponse(code, message, longCode, decoded)
                data
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        }
        // A zero code with absent data still fails here, carrying the code and message.
        val data = innerResponse.data ?: throw ApiResponseException.createDataNullException(innerResponse.code, innerResponse.message)
        val likeData = data as ActionCallback
        // Only the uuid is copied. The second argument is the negation of reverse, so reverse =
        // true emits false.
        val newData = ActionCallback(likeData.uuid, !reverse)
        downstream.emit(newData)
    }
}
