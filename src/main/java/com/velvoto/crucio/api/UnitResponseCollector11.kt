/*
 * Checks each HTTP response from upstream for success and signals it downstream with Unit,
 * discarding any data. The ticket-expire header is checked before the body is read. The body is
 * then decoded according to the codec header and its JSON envelope is parsed. A nonzero code is
 * thrown as a failure that carries the encoded data, and every other error is converted to an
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class UnitResponseCollector11(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body
        try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
            val payload = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val root = JsonHolder.json.parseToJsonElement(payload).jsonObject
            // A missing code defaults to -1, so an envelope without one is treated as a failure.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            // When the msg key is present it wins, even if its value is null.
            val message = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                root["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                val data = root["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            ApiResponse(code, message, timestamp, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // A socket timeout while reading the body is reported as a response timeout rather
            // than an I/O error.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when code is 0, and downstream gets Unit whatever the data field held.
        downstream.emit(Unit)
    }
}
