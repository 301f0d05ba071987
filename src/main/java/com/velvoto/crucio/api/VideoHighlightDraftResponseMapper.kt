/*
 * Turns each HTTP response from the draft request into one VideoHighlightDraftResponse emitted
 * downstream, or throws an ApiResponseException. The steps run in a fixed order: check the
 * ticket-expiry header, decode the body into a JSON envelope of code, message and data, validate
 * the code and decode data into the typed response, then null-check before emitting. Any other
 * failure in these stages is rewrapped as a timeout or IO exception.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.VideoHighlightDraftResponse

/**
 * 把 getDraft 接口返回的 okhttp.Response 解码、校验，并把 [VideoHighlightDraftResponse] emit 给下游。
 */
class VideoHighlightDraftResponseMapper(
    @JvmField val downstream: FlowCollector<VideoHighlightDraftResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // This runs before the body is read, so any non-empty value ends the flow with a
        // ticket-expired exception whatever the body holds.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpiredException()
        }
        val body = response.body
        var longCode = 0L
        val (code, msg, data) = try {
            // A missing or non-numeric header counts as 0, so the body is read as plain text. A
            // value of 1 passes the raw bytes to the payload decoder, and 2 Base64-decodes them
            // first.
            val codecHeader = response.header("X-Crucio-Codec")?.toIntOrNull()
                ?: 0
            val text = when (codecHeader) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val obj = json.parseToJsonElement(text).jsonObject
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            // Reads the same code field again as a Long, which is stored beside the Int code in
            // the ApiResponse.
            longCode = obj["code"]?.jsonPrimitive?.long ?: 0L
            // 优先取 "msg"，没有时再取 "message"
            val message = if (obj.containsKey("msg")) {
                obj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (obj.containsKey("message")) {
                obj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            val dataElement = obj["data"]
            Triple(code, message, dataElement)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val r: ApiResponse<VideoHighlightDraftResponse> = try {
            if (code != 0) {
                // Any non-zero code fails the flow. The data element, if present, is re-encoded to
                // a JSON string and carried in the exception.
                val d = data?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, d)
            }
            val decoded = data?.let { JsonHolder.json.decodeFromJsonElement(VideoHighlightDraftResponse.serializer(), it) }
            ApiResponse(code, msg, longCode, decoded)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Downstream only receives a non-null draft: a zero code with no data field becomes a
        // data-null exception.
        val d = r.data ?: throw ApiResponseException.Factory.createDataNullException(r.code, r.message)

        downstream.emit(d)
    }
}
