/*
 * Turns one OkHttp Response into a decoded DecorationTypeResponse and passes it to the wrapped
 * collector, throwing an ApiResponseException for every failure. Control runs from a header check,
 * through body decoding chosen by codec, to parsing the JSON envelope and checking its code, and
 * only then to the downstream emit. Failures inside parsing are sorted by type, so API errors keep
 * their own form while timeouts and other errors are wrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.DecorationTypeResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.p.T
import java.net.SocketTimeoutException

class DecorationResponseCollector(@JvmField val collector: FlowCollector<DecorationTypeResponse>) :
    FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val r = value
        @Suppress("DEPRECATION") val holder = EmptyHolder2.INSTANCE
        // Any non-empty value of this header stops the call before the body is read.
        if (!r.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) throw ApiResponseException.createTicketExpireException()
        val body = r.body
        val obj: JsonObject
        val json = JsonHolder.json
        val response: ApiResponse<DecorationTypeResponse>
        try {
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val codec = r.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 passes the raw bytes through T.d and then gunzips them. Codec 2 first
            // Base64-decodes the body with NO_WRAP and then does the same. A missing or
            // non-numeric header falls back to codec 0.
            val contentString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            obj = json.parseToJsonElement(contentString).jsonObject

            // A missing code becomes -1, so it counts as a failure below. signCode reads the same
            // field again as a long and defaults to 0.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val signCode = obj["code"]?.jsonPrimitive?.long ?: 0L
            // When a msg key is present it wins, even if its value is null. The message key is
            // read only when msg is absent.
            val message = if ("msg" in obj) {
                obj["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                obj["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    obj["data"]?.let { json.encodeToString(it) }
                )
            }

            response = ApiResponse(
                code,
                message,
                signCode,
                obj["data"]?.let { json.decodeFromJsonElement<DecorationTypeResponse>(it) }
            )
        } catch (e: ApiResponseException) {
            // This branch comes first so that a failure-code exception thrown above is not wrapped
            // again by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // The emit runs outside the try, so exceptions from the downstream collector are not
        // wrapped. A null or missing data field throws a data-null exception that carries the code
        // and message.
        collector.emit(response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message))
    }
}
