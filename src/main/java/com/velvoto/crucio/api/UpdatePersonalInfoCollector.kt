/*
 * Checks a response that carries no payload and signals success downstream. emit rejects an
 * expired ticket, decodes the body according to the codec header and parses the JSON envelope. It
 * throws ApiResponseException for any non-zero code or decoding failure. Only a code of 0 lets it
 * emit Unit.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.gunzipToString

/**
 * Profile 更新个人信息解码器
 */
class UpdatePersonalInfoCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // A non-empty X-Crucio-Ticket-Expire header fails the call before the body is touched.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body
        val code: Int
        val codeLong: Long
        val message: String?
        val result: JsonObject
        try {
            // Codec 0 is the default when the header is missing or not a number. An unknown value
            // such as 5 leaves content empty, so parsing fails and surfaces as a response IO
            // exception.
            val content = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> T.d(body.bytes()).gunzipToString()
                2 -> Base64.decode(body.bytes(), 2).run(T::d).gunzipToString()
                else -> ""
            }
            result = JsonHolder.json.parseToJsonElement(content).jsonObject
            // A missing code gives -1, which the check below treats as failure; an out-of-range
            // number throws and is wrapped as an IO error.
            code = result["code"]?.jsonPrimitive?.int ?: -1
            codeLong = result["code"]?.jsonPrimitive?.long ?: 0L
            // A present msg key wins over message even when its value is JSON null.
            message = when {
                result.containsKey("msg") -> result["msg"]?.jsonPrimitive?.contentOrNull
                result.containsKey("message") -> result["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            // Rethrown first so the Throwable branch does not wrap an ApiResponseException a
            // second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        try {
            // Any non-zero code throws with the message and the data field re-encoded as JSON
            // text; for code 0, emitData is null.
            val emitData = if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    result["data"]?.run { JsonHolder.json.encodeToString(JsonElement.serializer(), this) }
                )
            } else null
            ApiResponse<Unit>(code, message, codeLong, emitData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only for code 0; the downstream receives Unit, so none of the body's data is
        // forwarded.
        downstream.emit(Unit)
    }
}
