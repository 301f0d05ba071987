/*
 * Turns each HTTP response from the wrapped flow into one Unit emission, or into an
 * ApiResponseException. For each response it checks the ticket-expiry header first, then decodes
 * the body according to the codec header and parses it as a JSON object. A non-zero "code" throws
 * an exception carrying the message and the serialized "data".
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.p.T

class RegisterXiaomiFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect { v ->
            val expire = v.header("X-Crucio-Ticket-Expire")
            // Any non-empty value aborts before the body is read; an absent or empty header lets
            // the response through.
            if (!expire.isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            val rb = v.body
            try {
                // A missing or non-numeric header falls back to 0, which reads the body as plain
                // text.
                val codec = v.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // Codec 1: native-decoded bytes, codec 2: Base64 first, then native-decoded
                val payloadText: String = when (codec) {
                    1 -> FileUtils.bytesToString(T.d(rb.bytes()))
                    2 -> FileUtils.bytesToString(T.d(Base64.decode(rb.bytes(), Base64.NO_WRAP)))
                    0 -> rb.string()
                    else -> ""
                }
                val obj = JsonConfig.json().parseToJsonElement(payloadText).jsonObject
                // A body without "code" yields -1 and is treated as a failure.
                val code = obj["code"]?.jsonPrimitive?.int ?: -1
                val ts = obj["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins over "message" even when its value is null.
                val msg = if (obj.containsKey("msg")) obj["msg"]?.jsonPrimitive?.contentOrNull
                else if (obj.containsKey("message")) obj["message"]?.jsonPrimitive?.contentOrNull else null
                if (code != 0) {
                    val data = obj["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.create(code, msg, data)
                }
                obj["data"]
                ApiResponse2<Unit>(code, msg, ts, null)
            } catch (e: ApiResponseException) {
                throw e
            } catch (timeout: SocketTimeoutException) {
                throw ApiResponseException.timeout(timeout)
            } catch (t: Throwable) {
                throw ApiResponseException.wrap(t)
            }
            // Emission sits outside the try, so failures in the downstream collector are not
            // converted.
            collector.emit(Unit)
        }
    }
}
