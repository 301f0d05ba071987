/*
 * Checks a delete response and signals success downstream with one Unit per response. It performs
 * the same ticket-expiry check, codec-based body decoding and JSON envelope validation as
 * GetHighlightsCollector, but ignores any data on success. Every failure reaches the caller as an
 * ApiResponseException. Unit is emitted only after the envelope reports code 0.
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
import unnamed.FileUtils
import unnamed.JsonConfig

class HighlightDeleteCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty expire header fails the delete before its body is touched.
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        try {
            val codecNum = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 1: encoded bytes, 2: Base64 of encoded bytes
            val stringBody = when (codecNum) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonRoot = JsonConfig.json().parseToJsonElement(stringBody).jsonObject
            // An absent code becomes -1 and therefore counts as a failure.
            val code = jsonRoot["code"]?.jsonPrimitive?.int ?: -1
            val status = jsonRoot["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonRoot.containsKey("msg")) jsonRoot["msg"]?.jsonPrimitive?.contentOrNull else if (jsonRoot.containsKey("message")) jsonRoot["message"]?.jsonPrimitive?.contentOrNull else null
            // Any non-zero code, including -1, raises responseError carrying the message and the
            // re-encoded data.
            if (code != 0) {
                val redirectTo = jsonRoot["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.responseError(code, message, redirectTo)
            }
            // the delete response carries no payload
            val dataElement = jsonRoot["data"]
            ApiResponse(code, message, status, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // A SocketTimeoutException raised while the body is read becomes a dedicated timeout
            // error.
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // Reached only when the envelope parsed with code 0.
        collector.emit(Unit)
    }
}
