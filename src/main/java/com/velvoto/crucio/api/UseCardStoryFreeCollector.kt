/*
 * Checks each HTTP response for success and signals it downstream with Unit, carrying no payload.
 * The expire-header check, codec decoding and JSON code check run in the same order as in
 * LoginWeixinCollector. The data field is read only to attach it to an error, so a successful
 * response never decodes it.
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
import java.net.SocketTimeoutException

class UseCardStoryFreeCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {

        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // A non-empty expire header fails fast, before the body is consumed.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        try {
            // Codec 0 is plain text; 1 and 2 pass the body bytes (Base64-decoded for 2) through T.d
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A non-numeric code such as "ok" makes int throw, which lands in the IO-exception
            // branch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The message is only used when the code is non-zero; a "msg" key wins even when its
            // value is null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // Code 0 is the only success value; for example 1001 throws with its message and the
            // data as JSON text.
            if (code != 0) {
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseException(code, message, data)
            }
            // A Unit result does not decode the response data
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            // Rethrown so the code error keeps its type instead of becoming an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        // Reached only after the try succeeds; errors from the downstream collector propagate
        // unwrapped.
        collector.emit(Unit)
    }
}
