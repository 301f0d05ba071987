/*
 * Decodes each raw HTTP response into a ProfileTabResponse and emits it downstream, using the same
 * header checks, body decoding and code rule as the delete-collection collector. After a zero
 * code, the "data" element is deserialized into the ApiResponse's data field. The try/catch
 * expression yields that ApiResponse, and the trailing run emits its data, throwing a data-null
 * exception when there is none. Any parse or deserialization failure inside the try surfaces as a
 * response IO exception, and a socket timeout surfaces as a timeout exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.ProfileTabResponse
import unnamed.gunzipToString
import java.net.SocketTimeoutException

class ProfileTabsCollector(private val collector: FlowCollector<ProfileTabResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        try {
            // A missing or unparsable codec header defaults to 0, meaning a plain-text body.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> value.body.string()
                1 -> T.d(value.body.bytes()).gunzipToString()
                2 -> T.d(Base64.decode(value.body.bytes(), Base64.NO_WRAP)).gunzipToString()
                else -> ""
            }
            val json = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // An absent code becomes -1 and is therefore rejected as a failure below.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // 优先匹配"msg" 后匹配"message"
            val message = when {
                json.containsKey("msg") -> json["msg"]?.jsonPrimitive?.contentOrNull
                json.containsKey("message") -> json["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // run returns its last expression, so the copied ApiResponse, with data decoded or
            // left null when the key is missing, becomes the value of the whole try expression.
            ApiResponse<ProfileTabResponse>(code, message, timestamp, null).run {
                //状态码判定
                if (this.code != 0) {
                    // On failure, the data is kept as a JSON string for the exception, not decoded
                    // into ProfileTabResponse.
                    val data = json["data"]?.let {
                        JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.createFailureCodeException(this.code, this.message, data)
                }
                //类型解析
                copy(data = json["data"]?.let { JsonHolder.json.decodeFromJsonElement<ProfileTabResponse>(it) })
            }
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the generic Throwable branch does not rewrap it.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }.run {
            // A zero code with absent or null data still fails, and the exception carries that
            // code and message.
            collector.emit(this.data ?: throw ApiResponseException.createDataNullException(this.code, this.message))
        }
    }
}
