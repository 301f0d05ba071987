/*
 * Turns a response into the story uuid it carries. The body goes through the same steps as in
 * ResponseCodeChecker: a ticket-expiry check, codec-based decoding, JSON parsing and a code check.
 * After that, data must be a JSON object. Its story_uuid string is emitted downstream once per
 * response.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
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
import java.net.SocketTimeoutException

/**
 * 解析故事 uuid
 */
class StoryUuidCollector(private val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This runs outside the try, so the ticket-expired exception is not wrapped.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val response = try {
            // Codec 0 is also used when the header is missing or not a number.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val payload = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val result = json.parseToJsonElement(payload).jsonObject
            // A missing code becomes -1, so the response counts as a failure.
            val code = result["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = result["code"]?.jsonPrimitive?.long ?: 0L
            var message: String? = null
            if (result.containsKey("msg")) {
                message = result["msg"]?.jsonPrimitive?.contentOrNull
            } else if (result.containsKey("message")) {
                message = result["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                var data: String? = null
                result["data"]?.let {
                    data = json.encodeToString(it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            val data = result["data"]?.let {
                // A data value that is not already an object is decoded as one, and any error from
                // that decoding is wrapped as an IO exception.
                if (it is JsonObject) it else json.decodeFromJsonElement<JsonObject>(it)
            }
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This runs after the try, so an absent data field raises the data-null exception
        // directly, carrying the code and message.
        val data = response.data
            ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        // With {"code":0,"data":{"story_uuid":"abc"}}, "abc" is emitted. A missing key makes
        // getValue throw, and a JSON null makes requireNotNull throw. Neither error is wrapped as
        // an ApiResponseException.
        val storyUuid = requireNotNull(data.getValue("story_uuid").jsonPrimitive.contentOrNull)
        downstream.emit(storyUuid)
    }
}
