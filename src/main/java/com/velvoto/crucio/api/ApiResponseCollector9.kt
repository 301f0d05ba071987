/*
 * Turns each OkHttp Response from an upstream flow into a decoded WeixinContractResponse and emits
 * only that payload downstream. emit first rejects a response carrying a ticket-expire header. It
 * then reads the body according to the codec header, parses the JSON envelope and checks its code
 * before decoding data. Every failure leaves as an ApiResponseException: timeouts and other
 * throwables are wrapped, while ones already of that type pass through unchanged.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.WeixinContractResponse
import java.net.SocketTimeoutException

internal class ApiResponseCollector9(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value counts as expired, and the body is never read in that case.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val rawResponseString: String
        try {
            // X-Crucio-Codec: 0 plain body, 1 payload decoded by T.d, 2 Base64 payload decoded by T.d
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull()
                ?: 0
            rawResponseString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
        } catch (exception: ApiResponseException) {
            // Caught first so the catch-all below does not rewrap it as an IO exception.
            throw exception
        } catch (exception: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exception)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        val apiResponse = try {
            val element = JsonHolder.json.parseToJsonElement(rawResponseString).jsonObject
            // A missing code becomes -1, which is nonzero and so always ends in the failure-code
            // exception.
            val code = element["code"]?.jsonPrimitive?.int ?: -1
            val time = element["code"]?.jsonPrimitive?.long ?: 0L
            // msg is preferred over message when both keys are present, and a JSON null value
            // gives a null message.
            val message = when {
                element.containsKey("msg") -> element["msg"]?.jsonPrimitive?.contentOrNull
                element.containsKey("message") -> element["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                // On failure the data element, if present, is serialized back to a JSON string and
                // attached to the exception.
                val dataJson = element["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataJson)
            }

            val dataAnyNullable = element["data"]?.let { JsonHolder.json.decodeFromJsonElement(WeixinContractResponse.serializer(), it) }

            ApiResponse(code, message, time, dataAnyNullable)

        } catch (exception: ApiResponseException) {
            throw exception
        } catch (exception: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exception)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        // A success code without a data key ends here instead of emitting null downstream.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        downstream.emit(data)
    }
}
