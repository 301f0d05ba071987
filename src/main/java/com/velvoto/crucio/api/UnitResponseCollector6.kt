/*
 * Checks each upstream HTTP response for success and emits Unit downstream when it passes,
 * otherwise throwing an ApiResponseException. It runs the same ticket-header check, codec decoding
 * and JSON envelope parsing as the data-returning collector, but only the code decides the
 * outcome.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class UnitResponseCollector6(@JvmField val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts before the body is read.
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        try {
            // X-Crucio-Codec: 0 plain text, 1 natively decoded bytes, 2 Base64 then natively decoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec such as 3 yields empty text, whose parse then fails and is reported
            // as an IO exception.
            val content = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(content).jsonObject
            // A missing code becomes -1, so a body without one counts as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // The data JSON, if any, is attached to the exception as text.
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseCodeException(code, message, errorData)
            }
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This is reached only when code is 0, and any data in the body is never read.
        collector.emit(Unit)
    }
}
