/*
 * Turns a raw OkHttp Response into a DecorationItemPageResponse and emits it downstream. emit runs
 * three stages in order: an expired-ticket header check, body decoding and parsing into code and
 * message, and validation of code plus decoding of data. Each stage turns timeouts and other
 * throwables into ApiResponseException, and a successful code with no data still fails.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.DecorationItemPageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Typed as a collector of Response, so no cast is needed, unlike a collector typed Any?.
 */
class ResponseDataCollector3(private val downstream: FlowCollector<DecorationItemPageResponse>) : FlowCollector<Response>  {
    override suspend fun emit(value: Response) {
        val response = value

        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // The ticket header is checked before the body is touched, so an expired ticket never
        // consumes the body.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val codeAsLong: Long
        val message: String?
        try {
            // X-Crucio-Codec: 0 plain text, 1 codec bytes, 2 Base64 of codec bytes
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            jsonObject = json.parseToJsonElement(text).jsonObject
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The same field is read again as Long, defaulting to 0 instead of -1 when absent, and
            // is only passed into ApiResponse.
            codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A present msg key is used even if it holds JSON null.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            // ApiResponseException passes through unchanged; only other throwables are wrapped.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // On failure the raw data is re-encoded to a string and attached to the exception.
                val dataString = jsonObject["data"]?.let { element ->
                    json.encodeToString(JsonElement.serializer(), element)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataString)
            }

            // A missing data key gives null here; a data shape that does not match the serializer
            // throws and is wrapped as an IO exception.
            val decoded = jsonObject["data"]?.let { element ->
                json.decodeFromJsonElement(DecorationItemPageResponse.serializer(), element)
            }

            ApiResponse(code, message, codeAsLong, decoded)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Success with no decoded data is still an error, carrying code and message; for example
        // {"code":0} with no data key ends here.
        val data = apiResponse.data
            ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        // Emits the decoded page only after every check has passed.
        downstream.emit(data)
    }
}
