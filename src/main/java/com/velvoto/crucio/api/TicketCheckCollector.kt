/*
 * Checks a response whose payload is not needed and signals success by emitting Unit. It follows
 * the same steps as ResponseDataCollector28: the ticket-expiry header check, body decoding chosen
 * by the codec header, and parsing of the JSON envelope. Any non-zero code becomes an
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import java.net.SocketTimeoutException

class TicketCheckCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {
        val response = value
        // 检查Ticket过期响应头
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createTicketExpireException()
        }
        val body = response.body
        // Downstream emission is chained after the try, so exceptions it throws are not converted.
        return try {
            // 按 X-Crucio-Codec 解码响应体，缺省为 0（明文）
            val codecType =
                response.header("X-Crucio-Codec")?.toIntOrNull()
                    ?: 0
            // An unrecognized codec yields an empty string, whose parse failure is reported as a
            // response IO exception.
            val dataString: String = when (codecType) {
                0 -> body.string()
                1 -> {
                    val decrypted = li.etc.c.p.T.d(body.bytes())
                    unnamed.FileUtils2.gunzipToString(decrypted)
                }
                2 -> {
                    val base64Decoded = android.util.Base64.decode(body.bytes(), android.util.Base64.NO_WRAP)
                    val decrypted = li.etc.c.p.T.d(base64Decoded)
                    unnamed.FileUtils2.gunzipToString(decrypted)
                }
                else -> ""
            }

            val jsonObject = unnamed.JsonHolder.json.parseToJsonElement(dataString).jsonObject
            // A missing code defaults to -1 and is treated as failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                "msg" in jsonObject -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                "message" in jsonObject -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // On success the data field is ignored; the ApiResponse built here is only the try's
            // value, and Unit is emitted regardless.
            if (code == 0) {
                unnamed.ApiResponse<Unit>(code, message, time, null)
            } else {
                // Any data is kept as raw JSON text on the failure exception.
                val s2 = jsonObject["data"]?.let { unnamed.JsonHolder.json.encodeToString(it) }
                throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createFailureCodeException(code, message, s2)
            }
        } catch (e: com.velvoto.crucio.base.network.exception.ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createResponseIOException(e)
        }.let { downstream.emit(Unit) }
    }
}
