/*
 * Turns each HTTP Response emitted upstream into a decoded MilerexRankPageResponse for the
 * downstream collector. It rejects responses that carry a ticket-expire header, decodes the body
 * according to the codec header, parses the JSON envelope for code and message, and then
 * deserializes the data field. Failures while decoding and parsing are rethrown as
 * ApiResponseException, so collectors mostly see one exception type.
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
import unnamed.MilerexRankPageResponse
import unnamed.JsonHolder

@Suppress("TooGenericExceptionCaught", "SwallowedException")
internal class ResponseDecodingCollector2(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any upstream value that is not a Response fails this cast with a ClassCastException
        // before any wrapping happens.
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty expire header aborts before the body is read, whatever the status code.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // Codec 0 is plain text, 1 is encoded bytes, 2 is Base64 of encoded bytes
            val bodyString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            jsonObject = json.parseToJsonElement(bodyString).jsonObject
            // A missing code defaults to -1, which the nonzero check below turns into a
            // failure-code exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message when both keys exist, and a JSON null under either
            // key yields a null message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // On failure the raw data element is serialized back to a JSON string and attached
                // to the exception for callers.
                val errorData = jsonObject["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            }
            val decodingData = jsonObject["data"]?.let {
                // A data field that does not fit MilerexRankPageResponse lands in the Throwable
                // catch and is reported as an IO exception.
                json.decodeFromJsonElement(MilerexRankPageResponse.serializer(), it)
            }
            ApiResponse(code, message, timestamp, decodingData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A successful code with an absent data field still fails, and the exception carries the
        // code and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
