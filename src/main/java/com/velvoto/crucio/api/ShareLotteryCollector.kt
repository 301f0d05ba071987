/*
 * Converts each HTTP response into a StoryShareLotteryResponse and emits it downstream. A
 * ticket-expiry header aborts first. The body is then decoded according to its codec header and
 * parsed as a JSON envelope, whose code decides between deserializing data and throwing a failure
 * exception. Errors from decoding and parsing are rethrown as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StoryShareLotteryResponse
import java.net.SocketTimeoutException

/**
 * 分享抽奖
 */
class ShareLotteryCollector(val transform: FlowCollector<StoryShareLotteryResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire").orEmpty()
        // Any non-empty expiry value aborts before the body is consumed.
        if (ticketExpire.isNotEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = value.body
        val json = JsonHolder.json
        val bridge: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // No header or a non-numeric one defaults to 0, plain text; 1 gunzips PayloadDecoder
            // output, 2 Base64-decodes before that, and other values produce an empty string that
            // fails parsing and surfaces as an IO exception.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonRaw = when(codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> {
                    val decoded = PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                    FileUtils2.gunzipToString(decoded)
                }
                else -> ""
            }
            bridge = json.parseToJsonElement(jsonRaw).jsonObject
            // A missing code becomes -1, so the envelope is treated as a failure.
            code = bridge["code"]?.jsonPrimitive?.int ?: -1
            timestamp = bridge["code"]?.jsonPrimitive?.long ?: 0
            // The "message" key is a fallback used only when "msg" is absent.
            message = bridge.getOrElse("msg", { bridge["message"] })?.jsonPrimitive?.contentOrNull
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        val dataBridge = bridge["data"]
        val dataObject = try {
            if (code == 0) {
                dataBridge?.let { json.decodeFromJsonElement(StoryShareLotteryResponse.serializer(), it) }
            } else {
                // Failure data travels as its JSON text in the exception, or as null when the
                // field is absent.
                val data = dataBridge?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Companion.createFailureCodeException(code, message, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        val apiResponse = ApiResponse<StoryShareLotteryResponse?>(code = code, message = message, timestamp = timestamp, data = dataObject)
        // Code 0 without a data field arrives here with null data and becomes a data-null
        // exception.
        val dataResponse = apiResponse.data ?: throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)
        transform.emit(dataResponse)
    }
}
