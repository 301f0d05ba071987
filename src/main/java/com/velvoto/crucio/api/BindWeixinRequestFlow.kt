/*
 * Turns each upstream HTTP response into a single Unit emission, but only when its JSON body
 * reports success. Each response is first checked for an expiry header. Its body is then decoded
 * as the codec header says and parsed as a JSON object. A nonzero code, or any failure along the
 * way, is thrown as an ApiResponseException instead of being emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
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

class BindWeixinRequestFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect { response ->
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            val body = response.body

            try {
                // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 then encoded
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val rawText = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(T.d(body.bytes()))
                    // Any other codec value reads nothing from the body.
                    2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val json = JsonConfig.json.parseToJsonElement(rawText).jsonObject
                // A missing code counts as -1, so a body like {"msg":"ok"} is treated as an error.
                // A code outside Int range makes int throw, and that ends up in fromThrowable.
                val code = json["code"]?.jsonPrimitive?.int ?: -1
                val longCode = json["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins whenever the key exists, even if its value is JSON null:
                // {"msg":null,"message":"x"} yields a null message.
                val message = if (json.containsKey("msg")) {
                    json["msg"]?.jsonPrimitive?.contentOrNull
                } else if (json.containsKey("message")) {
                    json["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The data element is serialized back to a JSON string, so the error carries
                    // it raw.
                    val data = json["data"]?.let { JsonConfig.json.encodeToString(it) }
                    throw ApiResponseException.apiError(code, message, data)
                }
                ApiResponse2<Unit>(code, message, longCode, null)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                // A timeout while reading the body gets its own error kind.
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }

            // The emit sits outside the try, so exceptions thrown by the downstream collector are
            // not converted into ApiResponseException.
            collector.emit(Unit)
        }
    }
}
