/*
 * Checks each HTTP response that StopSaleFlow collects and emits one Unit, or throws an
 * ApiResponseException. It checks the expiry header first, then decodes the body according to the
 * codec header, then parses a JSON object whose code must be 0.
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
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2

class StopSaleCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty expiry header fails before the body is read, whatever the body holds.
        if (ticketExpire != null && ticketExpire.isNotEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            // The codec header selects how the body is encoded; unknown codecs give an empty text
            @Suppress("DEPRECATION")
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                // Same as codec 1, with a Base64 layer removed first.
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                0 -> body.string()
                else -> ""
            }
            val obj = JsonProvider.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so it throws below like any non-zero code.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = obj["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                // "msg" wins when both keys exist; a JSON null gives null.
                obj.containsKey("msg") -> obj["msg"]?.jsonPrimitive?.contentOrNull
                obj.containsKey("message") -> obj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            val dataJson = when (code) {
                0 -> obj["data"]
                else -> throw ApiResponseException.fromResponse(
                    code = code,
                    msg = msg,
                    data = obj["data"]?.let {
                        JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                    }
                )
            }
            ApiResult<Unit>(code, msg, timestamp, null)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so fromResponse errors are not rewrapped as unknown below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            // Parse failures, including the empty text of an unknown codec, end here.
            throw ApiResponseException.unknown(e)
        }
        // Reached only when code is 0.
        collector.emit(Unit)
    }
}
