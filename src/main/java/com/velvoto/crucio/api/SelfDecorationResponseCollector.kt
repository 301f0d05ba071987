/*
 * Decodes each raw HTTP response into a DecorationItemPageResponse and passes it to the wrapped
 * collector, acting as a FlowCollector<Response>. Each emit checks the ticket-expire header,
 * decodes the body by codec, and parses the JSON envelope. A nonzero code or absent data ends in
 * an exception. Errors from reading or parsing are converted to ApiResponseException, and timeouts
 * are kept distinct from other IO failures.
 */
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

import li.etc.c.CryptoCodec

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.DecorationItemPageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class SelfDecorationResponseCollector(
    private val delegate: FlowCollector<DecorationItemPageResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty header value stops processing at once, before any body bytes are consumed.
        val noTicket = value.header("X-Crucio-Ticket-Expire")
        if (noTicket?.isNotEmpty() == true) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = value.body
        val parsedBody = try {
            // With no usable codec header the value is 0, and the body is taken as plain text.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(responseBody.bytes()))
                // Codec 2 differs from codec 1 only by Base64-decoding the body before decryption;
                // both then gunzip the result.
                2 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts get their own exception type, so callers can tell them apart from other IO
            // failures.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val apiResponse = try {
            val jsonObject = JsonHolder.json.parseToJsonElement(parsedBody).jsonObject
            // An envelope lacking "code" becomes -1 and therefore fails the check below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val date = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // containsKey decides the source, so a present "msg" is used even when its value is
            // null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // The failure keeps the data element as a JSON string, letting callers see
                // server-supplied details.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) },
                )
            }
            ApiResponse(
                code = code,
                message = message,
                timestamp = date,
                data = jsonObject["data"]?.let { JsonHolder.json.decodeFromJsonElement(DecorationItemPageResponse.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            // ApiResponseException from the code check passes through as is; without this branch
            // it would be rewrapped as an IO error.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Data missing from a successful envelope becomes a data-null exception that carries the
        // code and message.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        delegate.emit(data)
    }
}
