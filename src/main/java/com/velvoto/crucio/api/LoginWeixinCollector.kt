/*
 * Turns each HTTP response into a TicketBean for the downstream collector, or throws an
 * ApiResponseException. A non-empty ticket-expire header fails before the body is read. Otherwise
 * the body is decoded by its codec header, parsed as JSON and checked for code 0. Failures inside
 * that decode step are rewrapped by type, and only a decoded data value is emitted.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.TicketBean
import java.net.SocketTimeoutException

class LoginWeixinCollector(
    private val collector: FlowCollector<TicketBean>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // An empty header value counts as absent, so only a header with text ends the call.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val apiResponse = try {
            // Codec 0 is plain text; 1 and 2 pass the body bytes (Base64-decoded for 2) through T.d
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec such as 3 yields "", which the JSON parser rejects, so it surfaces
            // as an IO exception below.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and so counts as failure, while the long copy defaults to
            // 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message"; a "msg" key holding null gives null without falling back.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The raw data element is re-encoded to JSON text so the exception carries it
                // untyped.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseException(code, message, data)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(TicketBean.serializer(), it) }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        // Outside the try, so a missing data field and downstream collector errors are not
        // rewrapped.
        collector.emit(
            apiResponse.data
                ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        )
    }
}
