/*
 * Turns each HTTP response into a successful API result or an ApiResponseException, and forwards
 * only the successes to the wrapped collector. A non-empty ticket-expire header is rejected before
 * the body is read. Otherwise the body is decoded according to the codec header, parsed as a JSON
 * object, and checked for a zero "code".
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import li.etc.c.p.PayloadDecoder

/**
 * Parses each [Response] body into an [ApiResult] and passes it downstream.
 */
class UnlockedStoryCollector(private val downstream: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Only the header's presence matters; any non-empty value ends the call and the body is
        // never consumed.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val apiResult = try {
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec yields an empty string, which fails JSON parsing and is reported
            // through the generic Throwable branch.
            val input = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val result = JsonProvider.json().parseToJsonElement(input).jsonObject
            // A missing "code" becomes -1, so a body without it is treated as an error.
            val code = result["code"]?.jsonPrimitive?.int ?: -1
            val longCode = result["code"]?.jsonPrimitive?.long ?: 0L

            // "msg" wins when both keys exist.
            val message = when {
                result.containsKey("msg") -> result["msg"]?.jsonPrimitive?.contentOrNull
                result.containsKey("message") -> result["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                // The "data" element is re-serialized so the exception carries it as raw JSON
                // text.
                val data = result["data"]?.let { dataElement ->
                    JsonProvider.json().encodeToString(dataElement)
                }

                throw ApiResponseException.fromResponse(code, message, data)
            }

            ApiResult<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            // Rethrown as-is so the Throwable branch below does not wrap it a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Called outside the try, so exceptions thrown downstream propagate unwrapped.
        downstream.emit(apiResult)
    }
}
