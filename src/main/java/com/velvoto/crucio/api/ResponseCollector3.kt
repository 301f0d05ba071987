/*
 * Turns each HTTP Response from an upstream flow into one StoryPageResponse sent downstream, or
 * else throws an ApiResponseException. emit first rejects a response whose ticket-expire header is
 * set. It then reads the body as text according to the codec header, parses it as a JSON object
 * and extracts the code and message. A nonzero code ends in a failure exception; otherwise the
 * data field is decoded and wrapped in an ApiResponse, and only non-null data reaches the
 * downstream collector. Nothing is kept between calls, so each response is handled on its own.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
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
import unnamed.JsonHolder
import unnamed.StoryPageResponse
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class ResponseCollector3(
    private val downstream: FlowCollector<StoryPageResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // This check runs before the body is read, and any non-empty value for this header aborts
        // with a ticket-expire exception.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = response.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val codeLong: Long
        val message: String?
        try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val headerCodec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unrecognised codec value yields empty text, which fails to parse below and
            // surfaces as a response IO exception.
            val text = when (headerCodec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> {
                    val encodedBytes = body.bytes()
                    val decodedBytes = Base64.decode(encodedBytes, Base64.NO_WRAP)
                    FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decode(decodedBytes))
                }

                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so a body without one is treated as a failure; codeLong
            // reads the same field as a Long and defaults to 0.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes priority over message when both keys exist, and a msg key holding JSON
            // null gives null without falling back to message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            // ApiResponseException is rethrown first so the Throwable catch below does not re-wrap
            // it as an IO error.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Anything else, such as malformed JSON, a non-object root or a non-integer code,
            // becomes a response IO exception.
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // The failure carries the data re-encoded as a JSON string; for example,
                // {"code":5,"data":{"a":1}} gives code 5, a null message and {"a":1}.
                val dataString = jsonObject["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataString)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(StoryPageResponse.serializer(), it)
            }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // A success with absent or null data, such as {"code":0,"msg":"ok"}, still fails, as a
        // data-null exception with code 0 and message "ok".
        apiResponse.data?.also {
            downstream.emit(it)
        } ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
    }
}
