/*
 * Turns each OkHttp Response from an upstream flow into a RoleDetailCardResponse and emits it to
 * the downstream collector. A response with a ticket-expire header is rejected before its body is
 * touched. Otherwise the body is decoded per the codec header and parsed as a JSON envelope whose
 * code must be 0. Only then is data decoded and sent on. Errors of any kind surface as
 * ApiResponseException, with timeouts and other throwables wrapped and existing
 * ApiResponseExceptions rethrown as they are.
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
import unnamed.RoleDetailCardResponse
import java.net.SocketTimeoutException

internal class RoleCardsResponseCollector(
    private val downstream: FlowCollector<RoleDetailCardResponse>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Presence of any non-empty value is enough, whatever it contains.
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
            // Listed before Throwable so an already-typed exception keeps its meaning instead of
            // becoming an IO error.
            throw exception
        } catch (exception: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exception)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        val apiResponse = try {
            val element = JsonHolder.json.parseToJsonElement(rawResponseString).jsonObject
            // Without a code key the value is -1, so the response is treated as a failure below.
            val code = element["code"]?.jsonPrimitive?.int ?: -1
            val time = element["code"]?.jsonPrimitive?.long ?: 0L
            // When both msg and message exist, msg wins; a JSON null yields a null message.
            val message = when {
                element.containsKey("msg") -> element["msg"]?.jsonPrimitive?.contentOrNull
                element.containsKey("message") -> element["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                // The failing response's data, when present, travels with the exception as a
                // re-encoded JSON string.
                val dataJson = element["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataJson)
            }

            val dataAnyNullable = element["data"]?.let { JsonHolder.json.decodeFromJsonElement(RoleDetailCardResponse.serializer(), it) }

            ApiResponse(code, message, time, dataAnyNullable)
        } catch (exception: ApiResponseException) {
            throw exception
        } catch (exception: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exception)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        // Reached with null data only when a success response lacked the data key; this is
        // reported as its own exception rather than emitted.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        downstream.emit(data)
    }
}
