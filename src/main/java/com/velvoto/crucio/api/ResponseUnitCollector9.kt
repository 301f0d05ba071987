/*
 * Checks each raw HTTP Response from an upstream flow for success and emits Unit downstream,
 * discarding any payload. emit rejects ticket-expired responses, decodes the body as the codec
 * header selects, parses a JSON object and fails on any code other than 0, turning errors into
 * ApiResponseException. The steps match ResponseDataCollector26 apart from ignoring the data
 * field.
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

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

internal class ResponseUnitCollector9(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty value fails before the body is read, and since this is outside the try it is
        // not rewrapped.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty() == false) throw ApiResponseException.createTicketExpireException()
        val body = value.body
        val json = JsonHolder.json
        val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        try {
            // Codec 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            when (codec) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }.let {
                // Unknown codecs give an empty string, which fails to parse and becomes a response
                // IO exception.
                json.parseToJsonElement(it).jsonObject
            }.let { jsonObject ->
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                val message = when {
                    jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                    jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
                // A missing code defaults to -1 and fails, and the data element goes along
                // re-encoded as a JSON string.
                if (code != 0) throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                )
                ApiResponse<Unit>(code, message, timestamp, null)
            }
        } catch (e: ApiResponseException) {
            // Rethrown so the failure-code exception is not rewrapped by the catches below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only on success, and downstream errors here are not wrapped.
        downstream.emit(Unit)
    }
}
