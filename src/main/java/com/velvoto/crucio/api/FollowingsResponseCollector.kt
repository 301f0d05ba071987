/*
 * Decodes each OkHttp response from an upstream flow into a SearchAiCharacterPageResponse and
 * forwards it to the wrapped collector. emit first rejects a response that carries a ticket-expire
 * header. It then picks a body decoding from the codec header, parses the JSON envelope, and
 * checks code and data before emitting. Every failure stops collection by throwing, so the
 * downstream collector is only called with non-null decoded data.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.SearchAiCharacterPageResponse
import unnamed.JsonHolder

/**
 * Turns each Response into its "data" field decoded as SearchAiCharacterPageResponse and emits it downstream;
 * every failure surfaces as an ApiResponseException.
 */
class FollowingsResponseCollector(val collector: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder2.INSTANCE.let {
            // Any non-empty value of this header aborts before the body is read; an empty header
            // value counts as absent.
            val ticketExpire = value.header("X-Crucio-Ticket-Expire")
            if (!ticketExpire.isNullOrEmpty()) {
                throw ApiResponseException.Companion.createTicketExpireException()
            }
        }

        val responseBody = value.body

        // Destructuring skips the third component, the timestamp; code and message are kept for
        // the data-null check below.
        val (code, message, _, data) = try {

            // The codec header tells how the body bytes are encoded
            val bodyText = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header falls back to 0, the plain-text case.
                0 -> {
                    responseBody.string()
                }

                // Codec 1: the raw bytes go through PayloadDecoder.decode and are then gunzipped
                // to text.
                1 -> {
                    FileUtils2.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                }

                // Codec 2 is the codec 1 path with a Base64 decoding step (NO_WRAP flag) applied
                // first.
                2 -> {
                    FileUtils2.gunzipToString(
                        li.etc.c.CryptoCodec.PayloadDecoder.decode(
                            Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                        )
                    )
                }

                else -> {
                    ""
                }
            }

            // An unknown codec yields an empty string, which fails to parse here and so ends up as
            // a response IO exception; a body that is not a JSON object fails the same way at
            // jsonObject.
            JsonHolder.json.parseToJsonElement(bodyText).let {
                // A missing code becomes -1 and is therefore treated as a failure below.
                val code = it.jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val message = when {
                    // msg wins when both keys exist; if msg is present but holds JSON null,
                    // message is not consulted.
                    it.jsonObject.containsKey("msg") -> it.jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                    it.jsonObject.containsKey("message") -> it.jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
                val timestamp = it.jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                if (code != 0) {
                    // E.g. {"code":401,"msg":"x","data":{...}} throws here with code 401, message
                    // x and the data re-serialized as a JSON string.
                    throw ApiResponseException.Companion.createFailureCodeException(
                        code,
                        message,
                        it.jsonObject["data"]?.let { jsonElement ->
                            JsonHolder.json.encodeToString(JsonElement.serializer(), jsonElement)
                        }
                    )
                }
                ApiResponse(
                    code,
                    message,
                    timestamp,
                    it.jsonObject["data"]?.let { jsonElement ->
                        JsonHolder.json.decodeFromJsonElement<SearchAiCharacterPageResponse>(jsonElement)
                    }
                )
            }
        } catch (e: ApiResponseException) {
            // Caught first so that exceptions thrown above are not wrapped again as IO errors by
            // the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            // Everything else, including JSON parse and decode errors, becomes a response IO
            // exception.
            throw ApiResponseException.Companion.createResponseIOException(t)
        }

        // A body like {"code":0} with no data key reaches this check with code 0 and its message.
        if (data == null) {
            throw ApiResponseException.Companion.createDataNullException(code, message)
        }

        collector.emit(data)
    }

}
