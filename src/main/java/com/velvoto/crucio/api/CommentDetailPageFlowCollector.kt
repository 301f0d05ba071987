/*
 * Maps each OkHttp Response into a CommentDetailPayload for the downstream collector. A non-empty
 * ticket-expiry header ends processing at once. Otherwise the body is turned into JSON text using
 * the codec header, and the envelope's code decides between throwing an API error and decoding the
 * data field. Every parsing or I/O failure is rethrown as an ApiResponseException, and a missing
 * payload is reported as empty data rather than emitted.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.CommentDetailPayload
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class CommentDetailPageFlowCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val result = try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64-wrapped encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val json = when (codec) {
                // With codec 0, the body is read directly as text; codec 2 strips Base64 before
                // applying the same byte decoding as codec 1.
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // jsonObject throws when the root is not an object, and that exception reaches the
            // wrap branch below.
            val root = JsonConfig.json().parseToJsonElement(json).jsonObject
            // The int accessor throws on a non-numeric code, which is likewise wrapped rather than
            // defaulted.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // Any code other than zero, including the -1 used for a missing field, throws here
            // before data is decoded.
            if (code != 0) {
                val data = root["data"]?.let { element ->
                    JsonConfig.json().encodeToString(JsonElement.serializer(), element)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            // Payload is null when the envelope has no data key, which leads to the emptyData
            // exception after the try.
            val payload = root["data"]?.let { element ->
                JsonConfig.json().run {
                    decodeFromJsonElement(CommentDetailPayload.serializer(), element)
                }
            }
            ApiResponse2(code, message, timestamp, payload)
        } catch (e: ApiResponseException) {
            // Keeps already-classified exceptions intact ahead of the catch-all.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // On success the code is 0, so emptyData receives that code and the parsed message.
        result.data?.let {
            downstream.emit(it)
        } ?: throw ApiResponseException.emptyData(result.code, result.message)
    }
}
