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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcStoryResponse2
import li.etc.c.CryptoCodec

/**
 * Decodes a story-detail response into [UgcStoryResponse2] (the writing screen's story model) for
 * UgcStory2Flow, with the same codec, code and ticket checks as StoryResponseCollector2.
 */
class UgcStory2Collector(
    private val downstream: FlowCollector<UgcStoryResponse2>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty expiry header fails the response before its body is read, whatever the
        // status or payload.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body

        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64-wrapped encoded bytes
            val cryptoCodec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Any other codec value yields empty text, which fails to parse and surfaces as an IO
            // exception from the catch below.
            val responseText = when (cryptoCodec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject =
                JsonHolder.json.parseToJsonElement(responseText).jsonObject
            // A missing code reads as -1, so a body without one is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message". If "msg" exists but is null, "message" is not consulted.
            val msg = if (jsonObject.containsKey("msg"))
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            else if (jsonObject.containsKey("message"))
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            else null

            // Any nonzero code fails, carrying the raw data JSON as text for the caller to
            // inspect.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    msg,
                    jsonObject["data"]?.let {
                        JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                    }
                )
            }
            val data = jsonObject["data"]?.let {
                JsonHolder.json.decodeFromJsonElement(UgcStoryResponse2.serializer(), it)
            }
            ApiResponse(code, msg, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Success with absent data is reported separately, outside the try, so it is never wrapped
        // as an IO error.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            apiResponse.code,
            apiResponse.message
        )
        downstream.emit(data)
    }
}
