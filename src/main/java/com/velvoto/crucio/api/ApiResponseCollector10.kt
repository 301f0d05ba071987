/*
 * Runs the same ticket, codec and envelope checks on a response as the dialog collector, but only
 * needs the outcome. When the code is 0, the data field is ignored and Unit is emitted to the
 * delegate. A non-zero code, a decoding failure or a timeout is raised as an ApiResponseException
 * instead, so nothing reaches the delegate in those cases.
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
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseCollector10(val delegate: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        try {
            // X-Crucio-Codec: 0 plain text, 1 encrypted bytes, 2 Base64 of encrypted bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unrecognised codec leaves no JSON to parse, so the parse below fails and surfaces
            // as a response IO exception.
            val bodyContent = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyContent).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // On failure, the data element, if present, is re-serialised to a JSON string so the
            // exception carries the server's error payload.
            if (code != 0) {
                val failureJson = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    msg,
                    failureJson
                )
            }
            // Unlike the dialog collector, this has no data-null check, so a success with no data
            // still counts as success.
            ApiResponse<Unit>(code, msg, codeLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when the try block completed, which means the code was 0.
        delegate.emit(Unit)
    }
}
