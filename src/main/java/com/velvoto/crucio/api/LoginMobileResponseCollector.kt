/*
 * Turns each upstream HTTP response into a TicketBean for the downstream collector. The
 * ticket-expire header is checked first, then the body is decoded per the codec header, parsed as
 * JSON and its code verified. The data field is deserialized only when the code is 0. Any failure
 * is raised as an ApiResponseException.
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
import unnamed.TicketBean

class LoginMobileResponseCollector(
    val downstream: FlowCollector<TicketBean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The incoming value must be an okhttp Response, otherwise the cast throws before any
        // check runs.
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Whatever its content, a non-empty header ends processing here. Because this is outside
        // the try, the exception is not rewrapped.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val innerResponse = response.body.let {
            try {
                // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // Any other codec value produces empty text, which fails JSON parsing and is
                // reported through the generic Throwable branch.
                val json = when (codec) {
                    0 -> it.string()
                    1 -> FileUtils2.bytesToString(T.d(it.bytes()))
                    2 -> FileUtils2.bytesToString(T.d(Base64.decode(it.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject
                // Absent code becomes -1, so a body without code is treated as an error. longCode
                // keeps the full value, defaulting to 0.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // A "msg" key is preferred over "message", and if neither exists the message stays
                // null.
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
                    JsonHolder.json.decodeFromJsonElement(TicketBean.serializer(), element)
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
        // Success with a missing data field still fails, reporting the code and message.
        val data = innerResponse.data ?: throw ApiResponseException.createDataNullException(innerResponse.code, innerResponse.message)
        downstream.emit(data)
    }
}
