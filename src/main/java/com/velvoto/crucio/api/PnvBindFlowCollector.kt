/*
 * Validates each HTTP response and emits one Unit downstream when the server reports success,
 * otherwise throws. The body is turned into JSON text according to a codec header, parsed, and
 * judged by its code field. Failures in that step are rethrown through ApiResponseException
 * factory methods.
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class PnvBindFlowCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // A non-empty expiry header stops processing before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        // A response body can be read only once; whichever codec branch runs consumes it.
        val body = value.body
        val data = kotlin.runCatching {
            // Codec header: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val decompressedJson = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val result = JsonConfig.json().parseToJsonElement(decompressedJson).jsonObject

            // A missing code becomes -1 and so counts as an error; a non-integer code makes int
            // throw.
            val code = result["code"]?.jsonPrimitive?.int ?: -1
            val time = result["code"]?.jsonPrimitive?.long ?: 0L
            // msg is preferred over message whenever that key exists, even if its value is null.
            val msg = when {
                result.containsKey("msg") -> result["msg"]?.jsonPrimitive?.contentOrNull
                result.containsKey("message") -> result["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // Example: {"code":5,"data":{"x":1}} leads to create(5, null, "{"x":1}"); without a
            // data key the third argument is null.
            if (code != 0) {
                val errorData = result["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.create(code, msg, errorData)
            }

            // Only code 0 gets here; the downstream emit runs in onSuccess, outside runCatching,
            // so its exceptions propagate unmapped.
            ApiResponse2<Unit>(code, msg, time, null)
        }.onSuccess { response ->
            downstream.emit(Unit)
        }

        data.onFailure { throwable ->
            throw when {
                throwable is ApiResponseException -> throwable
                throwable is SocketTimeoutException -> ApiResponseException.toSocketTimeoutException(throwable)
                else -> ApiResponseException.toApiResponseException(throwable)
            }
        }
    }
}
