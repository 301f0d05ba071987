/*
 * Checks responses that carry no payload and signals each success downstream as Unit. It follows
 * ApiResponseCollector6 step by step: the ticket-expire check, codec-based body decoding, JSON
 * parsing and the nonzero-code failure. It differs in never decoding or requiring data, so a zero
 * code alone is enough to emit.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiUnitCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // 检测账号
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        try {
            val source = response.body
            // A missing or non-numeric header counts as 0, plain text; 1 decrypts the bytes and 2
            // Base64-decodes them first. Other values give an empty string that fails parsing and
            // becomes an IO exception.
            val string = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> source.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decryptPayload(source.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decryptPayload(Base64.decode(source.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // A top-level value that is not an object throws here and is wrapped by the catch-all.
            val result = JsonHolder.json.parseToJsonElement(string).jsonObject
            // A missing code turns into -1, which the check below treats as failure.
            val code = result["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = result["code"]?.jsonPrimitive?.long ?: 0
            // "msg" takes priority over "message", and a JSON null gives null.
            val message = when {
                result.containsKey("msg") -> result["msg"]?.jsonPrimitive?.contentOrNull
                result.containsKey("message") -> result["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // 失败时把原始data字段作为字符串带回
                throw ApiResponseException.createFailureCodeException(
                    code = code,
                    message = message,
                    data = result["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            // The value of the try is never used, so only its throwing paths affect the outcome.
            ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = null
            )
        } catch (e: ApiResponseException) {
            // Rethrown first so that typed exceptions from inside the try are not wrapped as IO
            // errors.
            throw e
        } catch (e: SocketTimeoutException) {
            // Must stay above the Throwable clause, or timeouts would be reported as IO errors.
            throw ApiResponseException.createSocketTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Emitted once per successful response, outside the try, so downstream exceptions
        // propagate unwrapped.
        downstream.emit(Unit)
    }
}
