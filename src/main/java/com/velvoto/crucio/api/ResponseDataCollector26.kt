/*
 * Turns each raw HTTP Response from an upstream flow into a Discovery2Response for a downstream
 * collector. emit rejects ticket-expired responses, decodes the body according to the codec
 * header, parses a JSON object, checks its code and decodes its data field, and failures become
 * ApiResponseException.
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
import unnamed.Discovery2Response
import unnamed.FileUtils
import unnamed.JsonHolder

internal class ResponseDataCollector26(
    private val downstream: FlowCollector<Discovery2Response>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value fails the response before its body is read, and because this is
        // outside the try it is not rewrapped.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty() == false) throw ApiResponseException.createTicketExpireException()
        val body = value.body
        val json = JsonHolder.json
        // A missing or non-numeric header falls back to 0, so the body is read as plain text.
        val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        try {
            // Codec 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            when (codec) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }.let {
                // An unrecognised codec yields an empty string, which fails to parse here and
                // surfaces as a response IO exception.
                json.parseToJsonElement(it).jsonObject
            }.let { jsonObject ->
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // When both keys are present, msg wins even if its value is null.
                val message = when {
                    jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                    jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
                // Any code but 0, including the -1 default for a missing code, fails here.
                if (code != 0) throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                )
                ApiResponse<Discovery2Response>(
                    code,
                    message,
                    timestamp,
                    jsonObject["data"]?.let {
                        json.decodeFromJsonElement(Discovery2Response.serializer(), it)
                    }
                )
            }
        } catch (e: ApiResponseException) {
            // Rethrown as is so failures raised above are not rewrapped by the Throwable catch
            // below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }.let { apiResponse ->
            val data = apiResponse.data ?: throw ApiResponseException.createEmptyDataException(apiResponse.code, apiResponse.message)
            // Null data fails as empty, and since this emit sits outside the try, downstream
            // errors are not wrapped.
            downstream.emit(data)
        }
    }
}
