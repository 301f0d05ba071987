/*
 * Checks each HTTP Response from the upstream flow and emits a single Unit, or throws an
 * ApiResponseException. It throws when the ticket-expiry header is set, the body fails to decode
 * or parse, or the JSON code is nonzero. On success only code and message are read; data is used
 * only in the error case.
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
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class ReadLogCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // A non-empty expiry header fails immediately. The check is outside the try, so the
        // exception is not wrapped.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            // Codec 0 is plain text, 1 and 2 go through T.d (2 after Base64 decoding), anything else is empty
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // An absent code falls back to -1 and so takes the error path below. A non-numeric
            // code throws and is wrapped.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When the msg key is present it is used even if null, so message is read only when
            // msg is absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // data is serialized back to a JSON string to travel with the exception.
                val data = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            // A Unit response carries no data
            jsonObject["data"]
            ApiResponse<Unit>(code, message, codeAsLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // Downstream exceptions from this emit stay unwrapped because the call sits outside the
        // try.
        collector.emit(Unit)
    }
}
