/*
 * Turns each HTTP response from an upstream flow into a decoded discussion page and forwards it
 * downstream. The expiry header is checked first, then the body is decoded per the codec header
 * and parsed as a JSON envelope of code, message and data. A non-zero code, missing data, a
 * timeout or any other failure is rethrown as ApiResponseException.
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
import okhttp3.Response
import java.net.SocketTimeoutException
import li.etc.c.p.T
import unnamed.ApiResult
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.DiscussPageResponse

internal class CollectionApiDiscussionsCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty expiry header fails before the body is read, so an expired ticket wins even
        // over a valid body.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) throw ApiResponseException.ticketExpired()
        val rb = value.body
        val rr = try {
            // Codec 0 is plain text, 1 is encoded bytes, 2 is Base64 of encoded bytes
            val rt = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> rb.string()
                1 -> FileUtils.bytesToString(T.d(rb.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(rb.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(rt).jsonObject
            // A missing code falls back to -1 and counts as an error, while the long copy falls
            // back to 0 and is only carried into the result.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes priority over message when both keys exist.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val dataJson = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataJson)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(DiscussPageResponse.serializer(), it)
            }
            ApiResult(code, message, longCode, data)
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            // ApiResponseExceptions raised inside the try, such as apiError, pass through
            // unchanged; only other failures are wrapped.
            if (e is ApiResponseException) throw e
            throw ApiResponseException.fromThrowable(e)
        }
        // Code 0 with an absent data field still fails, carrying that code and message.
        val data = rr.data ?: throw ApiResponseException.emptyData(rr.code, rr.message)
        collector.emit(data)
    }
}
