/*
 * Converts one OkHttp Response into the inner-voice unlock result: it checks the ticket-expire
 * header, turns the body into text according to X-Crucio-Codec, and reads code, data and msg or
 * message from the JSON envelope. On a successful code the data field is decoded into
 * AiChatActionInnerVoiceResponse and handed downstream. Each step maps its failures to an
 * ApiResponseException kind: ticket expiry, timeout, IO, failure code, or missing data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import okhttp3.ResponseBody
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.AiChatActionInnerVoiceResponse
import unnamed.JsonHolder

/**
 * Turns one HTTP response into one AiChatActionInnerVoiceResponse for the downstream collector, or throws an
 * ApiResponseException; it emits nothing when it throws.
 */
class InnerVoiceUnlockCollector(
    private val downstream: FlowCollector<AiChatActionInnerVoiceResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        EmptyHolder2.INSTANCE
        // Checked first, so an expired ticket is reported without touching the body, and the
        // exception escapes unwrapped since no try surrounds it.
        response.header("X-Crucio-Ticket-Expire")
            ?.takeIf { it.isNotEmpty() }
            ?.let { throw ApiResponseException.Companion.createTicketExpireException() }

        val body: ResponseBody = response.body

        var code: Int
        var data: JsonElement? = null
        var timestamp: Long = 0
        var message: String? = null
        try {
            val stringBuilder = buildString {
                // Value 0 or an absent header reads the body as text, 1 runs the raw bytes through
                // CryptoCodec.decode, and 2 Base64-decodes them first; every branch consumes the
                // one-shot body exactly once.
                val codec: Int = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

                when (codec) {
                    0 -> {
                        append(body.string())
                    }

                    1 -> {
                        val text: String = FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                        append(text)
                    }

                    2 -> {
                        val bytes: ByteArray = body.bytes()
                        val src: ByteArray = Base64.decode(bytes, Base64.NO_WRAP)
                        val text: String = FileUtils2.bytesToString(CryptoCodec.decode(src))
                        append(text)
                    }
                }
            }

            val string: String = stringBuilder
            val defaultCode: Int = ApiResponse.DEFAULT_CODE
            val json: Json = JsonHolder.json
            val parseToJsonElement: JsonElement = json.parseToJsonElement(string)
            val jsonObject: JsonObject = parseToJsonElement.jsonObject

            // An absent code becomes -1, which is then compared with SUCCEED_CODE like any other
            // value.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            data = jsonObject["data"]
            timestamp = (jsonObject["code"]?.jsonPrimitive?.long ?: 0)
            // A msg key takes priority over message even when its value is JSON null.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else null
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != ApiResponse.SUCCEED_CODE) {
                throw ApiResponseException.Companion.createFailureCodeException(
                    code,
                    message,
                    data?.let { JsonHolder.json.encodeToString(it) }
                )
            } else {
                // Decoding here means a data object that does not match
                // AiChatActionInnerVoiceResponse is caught below and reported as an IO exception;
                // an absent data key leaves data null.
                ApiResponse(
                    code = code,
                    message = message,
                    timestamp = timestamp,
                    data = data?.let { JsonHolder.json.decodeFromJsonElement<AiChatActionInnerVoiceResponse>(it) }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        // A successful code with no data still fails, carrying the code and message; this throw
        // and the downstream call lie outside the try blocks, so neither is remapped.
        downstream.emit(
            apiResponse.data
                ?: throw ApiResponseException.Companion.createDataNullException(
                    apiResponse.code,
                    apiResponse.message
                )
        )
    }
}
