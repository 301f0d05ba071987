/*
 * Converts each upstream HTTP Response into a TopSearchResponse for the downstream collector, or
 * throws an ApiResponseException. A set ticket-expire header stops processing before the body is
 * touched. The body is then turned into text per the codec header, parsed as a JSON object, and
 * its code and message are read. A nonzero code throws a failure exception that carries the raw
 * data; a zero code decodes data into an ApiResponse and emits it only when it is non-null. Each
 * call is independent, with no shared state.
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
import unnamed.FileUtils2
import unnamed.TopSearchResponse
import java.net.SocketTimeoutException

class TopListCollector(private val downstream: FlowCollector<TopSearchResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value of this header ends the call with a ticket-expire exception before
        // the body is consumed.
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
            // For codecs outside 0 to 2 the text is empty, so parsing throws and the caller sees a
            // response IO exception.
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
            // Without a code field the value is -1, which the check below treats as failure;
            // codeLong takes the same field as a Long, or 0 if it is absent.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present msg is used; a JSON null under msg yields a null message
            // rather than trying message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            // Exceptions from the factory pass through unchanged here instead of being re-wrapped
            // by the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Parse errors, a non-object root or a non-integer code end here as a response IO
            // exception.
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // For example, {"code":3,"msg":"busy","data":[1]} throws a failure with code 3,
                // message "busy" and data string [1].
                val dataString = jsonObject["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataString)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(TopSearchResponse.serializer(), it)
            }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // A zero code with missing or null data, such as {"code":0}, throws a data-null exception
        // with code 0 and a null message.
        apiResponse.data?.also {
            downstream.emit(it)
        } ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
    }
}
