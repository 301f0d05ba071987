/*
 * Reads an OkHttp Response carrying an invitation status and forwards the decoded
 * UgcInvitationStatusResponse to the downstream collector. The response goes through three stages
 * in order: the ticket-expiry check, body decoding chosen by the X-Crucio-Codec header, and
 * parsing of a code/message/data JSON envelope. Only a code of 0 with a data value reaches
 * downstream; every other outcome throws an ApiResponseException. Each call works on its own
 * response and holds no shared state.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.UgcInvitationStatusResponse
import unnamed.gunzipToString

class InvitationDenyCollector(@JvmField val downstream: FlowCollector<UgcInvitationStatusResponse?>) :
    FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val responseBody = response.body
        // 检测票据过期
        val ticketExpire = response.header("X-Crucio-Ticket-Expire").orEmpty()
        if (ticketExpire.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseDataString: String = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> CryptoCodec.decode(responseBody.bytes()).gunzipToString()
                // The Base64 text is decoded without line wrapping before the CryptoCodec and
                // gunzip steps used by codec 1.
                2 -> {
                    CryptoCodec.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)).gunzipToString()
                }
                else -> ""
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts while reading the body get their own exception type; all other read or
            // decode errors fall to the IO case.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val apiResponse = try {
            val element = unnamed.JsonHolder.json.parseToJsonElement(responseDataString).jsonObject
            // A missing code falls back to -1 and therefore follows the failure path below.
            val code = element["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = element["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg is used and message is ignored.
            val message = if (element.containsKey("msg")) {
                element["msg"]?.jsonPrimitive?.contentOrNull
            } else if (element.containsKey("message")) {
                element["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            val data = if (code == 0) {
                // A data value that does not match UgcInvitationStatusResponse throws during
                // decoding and becomes an IO exception.
                element["data"]?.let { unnamed.JsonHolder.json.decodeFromJsonElement<UgcInvitationStatusResponse>(it) }
            } else {
                null
            }
            if (code != 0) {
                // The data value is re-encoded to a JSON string for the exception, or stays null
                // when the key is absent.
                val errorData = element["data"]?.let { unnamed.JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            } else {
                ApiResponse(code, message, timestamp, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A successful envelope whose data is missing is rejected here rather than emitting null
        // downstream.
        downstream.emit(apiResponse.data?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
