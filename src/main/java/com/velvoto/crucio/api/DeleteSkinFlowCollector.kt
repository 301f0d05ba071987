/*
 * Consumes HTTP responses from a delete call and signals success downstream by emitting Unit once
 * per response. It applies the same envelope handling as the skin sketch collector: the
 * ticket-expiry header check, codec-based body decoding, extraction of the JSON code and message,
 * and mapping of failures to ApiResponseException. A non-zero code throws before anything is
 * emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder as DataInflater
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class DeleteSkinFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty expiry header throws before the body is consumed.
        val ticket = value.header("X-Crucio-Ticket-Expire")
        if (!ticket.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            // Decode the body according to the codec header
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val string = when (codec) {
                0 -> body.string()
                1 -> FileUtils.decode(DataInflater.inflate(body.bytes()))
                2 -> FileUtils.decode(DataInflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonConfig.json()
            val jsonObject = json.parseToJsonElement(string).jsonObject
            // An absent code becomes -1 and is therefore handled as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // The data element, if present, is serialized back to JSON text and passed as error
            // detail.
            if (code != 0) {
                val error = jsonObject["data"]?.let {
                    val dataJson = JsonConfig.json()
                    dataJson.encodeToString(it)
                }
                throw ApiResponseException.create(code, msg, error)
            }

            // A delete carries no payload, so the data element is not decoded
            jsonObject["data"]

            // API Response
            ApiResponse<Unit>(code, msg, timestamp, null)
        } catch (e: ApiResponseException) {
            // This catch must stay first so the non-zero-code exception is rethrown as is, not
            // wrapped by the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (t: Throwable) {
            throw ApiResponseException.fromThrowable(t)
        }

        // This is reached only when the code was 0. It sits outside the try, so downstream
        // failures are not remapped.
        collector.emit(Unit)
    }
}
