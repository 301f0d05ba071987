/*
 * Turns each raw OkHttp Response into either a thrown ApiResponseException or a single Unit passed
 * to the downstream collector. emit first rejects a response that carries a ticket-expire header.
 * It then decodes the body according to the codec header and parses it as a JSON envelope. Only a
 * code field equal to 0 lets Unit through, and every other outcome ends as an
 * ApiResponseException.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class DecorationResultCollector constructor(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value aborts before the body is touched, while an absent or empty header
        // lets processing continue.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        try {
            // the codec header tells how the body is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header counts as 0, for example "abc" gives 0. An unknown
            // value such as 7 yields an empty string, which the parser rejects and the last catch
            // turns into a response IO exception.
            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(
                    li.etc.c.p.T.d(body.bytes())
                )
                2 -> FileUtils2.gunzipToString(
                    li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject
            // A missing code becomes -1 and is treated as a failure. A code too large for an Int
            // throws here and ends as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even with a JSON null value, and "message" is
            // then not consulted.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val data = jsonObject["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            ApiResponse(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the failure-code exception built above is not rewrapped by the
            // Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when the envelope code was 0.
        downstream.emit(Unit)
    }
}
