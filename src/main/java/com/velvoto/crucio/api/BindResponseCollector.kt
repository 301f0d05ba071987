/*
 * Checks a response the same way as a data-bearing request but discards the payload, emitting Unit
 * downstream once the envelope reports success. The ticket-expire header, the codec header and the
 * code field are handled in that order. A non-zero code throws with the serialized data attached.
 * Any other failure inside the parsing block is rethrown as a timeout or IO ApiResponseException.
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

class BindResponseCollector(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty value counts as expired; the header's content is not inspected.
        val expire = value.header("X-Crucio-Ticket-Expire")
        if (!expire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val dataJson = json.parseToJsonElement(bodyString).jsonObject
            // An absent code yields -1 and is therefore reported as a failure, not as success with
            // no data.
            val code = dataJson["code"]?.jsonPrimitive?.int ?: -1
            val phase = dataJson["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (dataJson.containsKey("msg")) {
                dataJson["msg"]?.jsonPrimitive?.contentOrNull
            } else if (dataJson.containsKey("message")) {
                dataJson["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // 出错啦
                val errorData = dataJson["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            }
            // data carries no payload for this request
            dataJson["data"]
            ApiResponse<Unit>(code, message, phase, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }
        // Reached only when code is 0; here, unlike in the data-bearing collector, an absent data
        // field is not an error.
        downstream.emit(Unit)
    }
}
