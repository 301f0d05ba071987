/*
 * Turns an OkHttp Response into the data part of the server's JSON envelope and passes it on to
 * the wrapped collector as an AiChatSettingResponse. emit first checks the ticket-expire header.
 * It then turns the body into text according to the codec header and parses the envelope's code
 * and message. A nonzero code, absent data or any failure along the way is thrown as an
 * ApiResponseException, so downstream only receives a decoded, non-null payload.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import okhttp3.Response

import unnamed.AiChatSettingResponse
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.gunzipToString

/**
 * 解包: ApiResponse -> AiChatSettingResponse
 */
internal class ChatSettingResponseUnwrapper(
    private val downstream: FlowCollector<AiChatSettingResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header counts as expired, and the body is never read in that
        // case.
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json
        val jsonObjectBase: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // X-Crucio-Codec 指定响应体的编码方式
            val decryptBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header falls back to 0, which reads the body as
                // text with no further processing.
                0 -> body.string()
                // Codec 1 passes the raw bytes through li.etc.c.p.T.d and gunzips the result,
                // while codec 2 Base64-decodes the bytes before doing the same.
                1 -> li.etc.c.p.T.d(body.bytes()).gunzipToString()
                2 -> li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).gunzipToString()
                else -> ""
            }
            jsonObjectBase = json.parseToJsonElement(decryptBody).jsonObject
            // A missing code becomes -1, which then fails the nonzero check below.
            code = jsonObjectBase["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObjectBase["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                // The msg key wins whenever it is present, even when its value is JSON null, in
                // which case the message is null.
                jsonObjectBase.containsKey("msg") -> jsonObjectBase["msg"]?.jsonPrimitive?.contentOrNull
                else -> jsonObjectBase["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            // This catch must come before the Throwable branch so that an ApiResponseException is
            // not rewrapped as a request failure.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createRequestFailedException(e)
        }

        val response = try {
            if (code != 0) {
                // The data element is re-encoded to a JSON string so that the failure exception
                // can carry it.
                throw ApiResponseException.createFailureCodeException(code, message, jsonObjectBase["data"]?.run { json.encodeToString(this) })
            }
            ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = jsonObjectBase["data"]?.run {
                    // A shape mismatch thrown here is caught below and reported as a request
                    // failure.
                    json.decodeFromJsonElement<AiChatSettingResponse>(this)
                }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createRequestFailedException(e)
        }

        // A zero code without a data field is still an error for this caller.
        when (response.data) {
            null -> throw ApiResponseException.createDataNullException(response.code, response.message)
            else -> downstream.emit(response.data)
        }
    }

}
