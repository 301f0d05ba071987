/*
 * Maps each HTTP response from the upstream flow to a Unit signal, emitting once for each response
 * whose JSON envelope reports code 0. It uses the same ticket-expiry check, codec-based body
 * reading and code and message parsing as the chat reply mapper, but it ignores any data field on
 * success. Failures surface as ApiResponseException, and timeouts and other throwables are
 * wrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class UseSkinMapFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect { response ->
            val expire = response.header("X-Crucio-Ticket-Expire")
            // Expiry is checked before the body is touched, so these responses fail without being
            // read.
            if (!expire.isNullOrEmpty()) throw ApiResponseException.ticketExpired()

            val body = response.body
            try {
                val content: String = run {
                    // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                    val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                    when (codec) {
                        0 -> body.string()
                        1 -> FileUtils.decode(T.d(body.bytes()))
                        2 -> FileUtils.decode(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                        else -> ""
                    }
                }
                val json = JsonConfig.json().parseToJsonElement(content).jsonObject
                // A missing code defaults to -1 and therefore counts as a failure below.
                val code = json["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
                val message = if (json.containsKey("msg")) {
                    json["msg"]?.jsonPrimitive?.contentOrNull
                } else if (json.containsKey("message")) {
                    json["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // Any data payload sent with an error code is passed to the exception as a
                    // JSON string.
                    val obj = json["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.withCode(code, message, obj)
                }
                ApiResponse<Unit>(code, message, timestamp, null)
            } catch (throwable: ApiResponseException) {
                throw throwable
            } catch (throwable: SocketTimeoutException) {
                throw ApiResponseException.timeout(throwable)
            } catch (throwable: Throwable) {
                throw ApiResponseException.unknown(throwable)
            }
            // Emission sits outside the try, so an exception from the downstream collector is not
            // converted into an ApiResponseException.
            collector.emit(Unit)
        }
    }
}
