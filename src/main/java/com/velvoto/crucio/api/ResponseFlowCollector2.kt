/*
 * Unwraps each HTTP response into a LeaderBoardGroupResponse for the downstream collector, turning
 * every failure into an ApiResponseException. The steps run in a fixed order: ticket-expire check,
 * body decoding selected by the codec header, JSON envelope parsing, code check, then data
 * decoding. Anything thrown inside the decoding block, except timeouts and ApiResponseException,
 * is reported as a response IO exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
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
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.LeaderBoardGroupResponse
import java.net.SocketTimeoutException

class ResponseFlowCollector2(val downstream: FlowCollector<LeaderBoardGroupResponse>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // A non-empty ticket-expire header throws before the body is touched, so such responses
        // are never decoded.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")

        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val apiResponse: ApiResponse<LeaderBoardGroupResponse> = try {
            // The body encoding is selected by the X-Crucio-Codec header
            val responseText = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val root = JsonHolder.json.parseToJsonElement(responseText).jsonObject
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            val message = if ("msg" in root) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                root["message"]?.jsonPrimitive?.contentOrNull
            }

            // Any non-zero code, including the -1 used when code is absent, throws with the raw
            // data field re-encoded as a JSON string, or null when data is absent.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    root["data"]?.let { JsonHolder.json.encodeToString(it) }
                )
            } else {
                val data = root["data"]?.let {
                    JsonHolder.json.decodeFromJsonElement<LeaderBoardGroupResponse>(it)
                }
                ApiResponse(code = code, message = message, timestamp = timestamp, data = data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        downstream.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
