/*
 * Reads a raw HTTP response with the same ticket-expire check, codec handling and JSON envelope
 * parsing as the initial-info collector, but passes only Unit downstream. A nonzero code, a
 * timeout or any other failure becomes an ApiResponseException, so an emitted Unit signals success
 * alone.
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class OaidUpdateCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty ticket-expire header aborts before the body is touched.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body

        try {
            // The X-Crucio-Codec header selects how the body is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0, also used for a missing or non-numeric header, reads plain text; 1 passes
            // the raw bytes through T.d; 2 Base64-decodes first. Other values give "", which fails
            // parsing.
            val bodyString: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(bodyString).jsonObject
            // A missing code maps to -1, so a body without one is reported as an API error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // Any data sent with a failure is re-encoded as JSON text and attached to the
                // exception.
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataString)
            }

            jsonObject["data"]
            ApiResponse2<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            // This is caught first so that the error from the code check is not rewrapped as
            // unknown.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (tr: Throwable) {
            throw ApiResponseException.unknown(tr)
        }

        // This runs outside the try, so failures in the downstream collector propagate unwrapped.
        collector.emit(Unit)
    }
}
