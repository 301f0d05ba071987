/*
 * Turns each raw HTTP response into a DiscussInfoResponse for the downstream collector. The
 * header-selected codec turns the body into JSON text, and then the envelope's code and message
 * are read. Only a zero code with a non-null data payload reaches downstream. Every other outcome
 * throws an ApiResponseException, and other decoding errors are wrapped, with socket timeouts kept
 * distinct.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.DiscussInfoResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class DiscussionInfoCollector(private val downstream: FlowCollector<DiscussInfoResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {

        val response: okhttp3.Response = value
        val body = response.body

        val apiResponse: ApiResponse<DiscussInfoResponse> = try {

            // A non-empty expiry header aborts before the body is read, so the body is left
            // unconsumed in that case.
            val ticketExpire = response.header("X-Crucio-Ticket-Expire")
            if (!ticketExpire.isNullOrEmpty()) {
                throw ApiResponseException.createTicketExpireException()
            }

            // X-Crucio-Codec: 0 plain text, 1 encrypted bytes, 2 Base64 of encrypted bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // The body is read exactly once, as bytes for codecs 1 and 2 or as a string for 0;
            // decrypted output is gzip data that is unzipped to text.
            val text = when (codec) {
                1 -> {
                    val encrypted = body.bytes()
                    val compressed = CryptoCodec.PayloadDecoder.decrypt(encrypted)
                    FileUtils2.gunzipToString(compressed)
                }
                2 -> {
                    val encrypted = body.bytes()
                    val compressed = CryptoCodec.PayloadDecoder.decrypt(Base64.decode(encrypted, Base64.NO_WRAP))
                    FileUtils2.gunzipToString(compressed)
                }
                0 -> body.string()
                else -> ""
            }

            val json = JsonHolder.json

            val data = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, which falls into the failure branch, so an envelope
            // without a code counts as an error.
            val code: Int = data["code"]?.jsonPrimitive?.int ?: -1
            val chrono: Long = data["code"]?.jsonPrimitive?.long ?: 0L
            var message: String? = null
            if (data.containsKey("msg")) {
                message = data["msg"]?.jsonPrimitive?.contentOrNull
            } else if (data.containsKey("message")) {
                message = data["message"]?.jsonPrimitive?.contentOrNull
            }

            val obj: DiscussInfoResponse?
            if (code == 0) {
                val jsonElement = data["data"]
                obj = jsonElement?.let { json.decodeFromJsonElement<DiscussInfoResponse>(it) }
            } else {
                val jsonElement = data["data"]
                // The failure payload is re-serialized so the exception can carry it as text, e.g.
                // data {"id":3} becomes the string {"id":3}; absent data gives null.
                val dataString = jsonElement?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataString)
            }

            ApiResponse<DiscussInfoResponse>(code, message, chrono, obj)
        } catch (exception: ApiResponseException) {
            throw exception
        } catch (exception: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exception)
        } catch (exception: Throwable) {
            throw ApiResponseException.createResponseIOException(exception)
        }

        // Outside the try, so an exception from the downstream collector is not wrapped; a zero
        // code with absent data fails here, carrying the code and message.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
