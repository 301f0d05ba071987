/*
 * Reads each upstream HTTP response as a JSON envelope and emits only the new story highlight
 * draft UUID string from its data object. Decoding follows the codec header, a non-zero code or
 * missing data raises ApiResponseException, and the UUID lookup runs after the error mapping.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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

class DraftUuidCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Only OkHttp responses are accepted; other values fail this cast.
        val response = value as Response
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val json = JsonHolder.json
        var code = 0
        var timestamp = 0L
        var message: String? = null
        var data: JsonObject? = null

        try {
            // Header value 1 selects PayloadDecoder then gunzip on the raw bytes; 2 adds a Base64
            // step before that; absent means plain text.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0x00 -> body.string()
                0x01 -> body.bytes().let { FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(it)) }
                0x02 -> body.bytes().let { Base64.decode(it, Base64.NO_WRAP) }.let { FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(it)) }
                else -> ""
            }
            // This shadows the HTTP response with the parsed object for the rest of the block.
            val response = json.parseToJsonElement(bodyString).jsonObject
            code = response.get("code")?.jsonPrimitive?.int ?: -1
            timestamp = response.get("code")?.jsonPrimitive?.long ?: 0
            // The msg key takes priority over message when both are present.
            message = if (response.contains("msg")) {
                response.get("msg")?.jsonPrimitive?.contentOrNull
            } else {
                response.get("message")?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code, message, response.get("data")?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            // An object is used as is; any other element goes through the JsonObject serializer,
            // whose failure is mapped to an I/O error below.
            data = response.get("data")?.let { dateElement ->
                dateElement as? JsonObject
                    ?: json.decodeFromJsonElement(JsonObject.serializer(), dateElement)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiData = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            apiResponse.code, apiResponse.message
        )
        // Outside the try: a missing key or a non-primitive value throws directly instead of
        // becoming an ApiResponseException.
        val uuid = apiData.getValue("new_story_highlight_draft_uuid").jsonPrimitive.content
        // Downstream receives a String, not the envelope or the data object.
        collector.emit(uuid)
    }
}
