/*
 * Turns one OkHttp response into a RoleActiveResponse for a follow toggle and passes it
 * downstream. emit fails fast on a ticket-expiry header, then chooses how to read the body from
 * the codec header, parses a JSON object and checks its code. Non-zero codes become exceptions
 * carrying the message and the re-encoded data, while code 0 forwards the decoded data.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.RoleActiveResponse

class ToggleFollowResponseCollector(val downstream: FlowCollector<RoleActiveResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty header value counts, and the body is left unread.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body
        val json = JsonHolder.json
        val apiResponse = try {
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An absent or non-numeric codec header falls back to 0, plain text.
            val rawContent = when (codec) {
                0 -> body.string()
                1 -> T.d(body.bytes()).unGZip()
                2 -> T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).unGZip()
                else -> ""
            }
            val jsonResponse = json.parseToJsonElement(rawContent).jsonObject
            // Without a code field this is -1, which takes the throwing branch.
            val code = jsonResponse["code"]?.jsonPrimitive?.int ?: -1
            val message = when {
                jsonResponse.containsKey("msg") -> jsonResponse["msg"]?.jsonPrimitive?.contentOrNull
                jsonResponse.containsKey("message") -> jsonResponse["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            ApiResponse(
                code = code,
                message = message,
                timestamp = jsonResponse["code"]?.jsonPrimitive?.long ?: 0,
                data = if (code == 0) jsonResponse["data"]?.let { json.decodeFromJsonElement<RoleActiveResponse>(it) }
                else throw ApiResponseException.from(code, message, jsonResponse["data"]?.let { json.encodeToString(it) })
            )
        } catch (e: ApiResponseException) {
            // Keeps exceptions built inside the try, such as from(), out of the generic IO
            // wrapping.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Runs after the try, so errors thrown by downstream are not converted; null data under
        // code 0 throws here.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
