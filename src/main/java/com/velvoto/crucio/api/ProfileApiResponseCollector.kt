/*
 * Reads one HTTP response into a FollowTagPageResponse and passes it to the downstream collector.
 * After an expiry-header check, the body is decoded according to the codec header and parsed as
 * JSON; a nonzero code throws, otherwise the data field is decoded, and failures during decoding
 * reach the caller as ApiResponseException.
 */
package com.velvoto.crucio.api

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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FollowTagPageResponse
import unnamed.JsonHolder
import unnamed.gunzipToString
import java.net.SocketTimeoutException

class ProfileApiResponseCollector(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // An expiry header with any non-empty value throws before the body is touched.
        val headerExpire = value.header("X-Crucio-Ticket-Expire")
        if (!headerExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        var jo: JsonObject? = null
        var code = 0
        var codeLong = 0L
        var msg: String? = null
        var raw: Any? = null

        try {
            // The server tells how the payload is encoded: 0 plain, 1 encrypted, 2 Base64 of encrypted
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A codec outside 0 to 2 gives empty text, which fails to parse and becomes an IO
            // exception.
            val text = when (codec) {
                0 -> body.string()
                1 -> CryptoCodec.PayloadDecoder.decode(body.bytes()).gunzipToString()
                2 -> CryptoCodec.PayloadDecoder.decode(android.util.Base64.decode(body.bytes(), android.util.Base64.NO_WRAP)).gunzipToString()
                else -> ""
            }
            JsonHolder.json.parseToJsonElement(text).jsonObject.apply {
                jo = this
                // Without a code key the value is -1, so the response is treated as a failure.
                code = this["code"]?.jsonPrimitive?.int ?: -1
                codeLong = this["code"]?.jsonPrimitive?.long ?: 0L
                msg = when {
                    // msg wins over message even when its value is JSON null.
                    this.containsKey("msg") -> this["msg"]?.jsonPrimitive?.contentOrNull
                    this.containsKey("message") -> this["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
            }
        } catch (e: ApiResponseException) {
            // Keeps an ApiResponseException as is instead of letting the Throwable catch wrap it.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val response = try {
            // For example code 2 with data [1,2] throws a failure carrying code 2, the message and
            // the string [1,2].
            val result = if (code != 0) {
                var data: String? = null
                val dataValue = jo?.get("data")
                if (dataValue != null) {
                    data = JsonHolder.json.encodeToString(dataValue)
                    raw = data
                }
                throw ApiResponseException.createFailureCodeException(code, msg, data)
            } else {
                val dataValue = jo?.get("data")
                if (dataValue != null) {
                    // A data field that does not match FollowTagPageResponse throws here and is
                    // rewrapped below as an IO exception.
                    raw = JsonHolder.json.decodeFromJsonElement<FollowTagPageResponse>(dataValue)
                }
                ApiResponse(code, msg, codeLong, raw)
            }
            result
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Code 0 without a data field leaves the payload null and ends in a data-null exception.
        val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        downstream.emit(data)
    }
}
