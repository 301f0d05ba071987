/*
 * Turns each HTTP Response into a DecorationGroupResponse for the downstream collector. It rejects
 * responses carrying a ticket-expire header, decodes the body according to a codec header, parses
 * the JSON envelope, and emits only the decoded "data" object. Errors while decoding and parsing
 * leave as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.DecorationGroupResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class DecorationGroupsResponseCollector(@JvmField val downstream: FlowCollector<DecorationGroupResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of the ticket-expire header aborts the call before the body is read.
        if (value.header("X-Crucio-Ticket-Expire").orEmpty().isNotEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = value.body
        val decodedString = try {
            // The codec header tells how the body bytes are encoded
            val codec = value.header("X-Crucio-Codec").orEmpty().toIntOrNull() ?: 0
            // A missing or non-numeric header falls back to 0, plain text; "2" means Base64 text
            // that is decoded, passed through CryptoCodec and gunzipped; any unlisted number
            // yields empty text, which the JSON parse below rejects as an IO exception.
            when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Caught first so exceptions already of the API type are not rewrapped by the
            // catch-all below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse = try {
            val jsonObject = JsonHolder.json.parseToJsonElement(decodedString).jsonObject
            // A missing "code" counts as -1, so the envelope is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even if its value is JSON null; in that case
            // "message" is not consulted.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // On failure, "data" travels in the exception as raw JSON text rather than
                // decoded.
                val data = jsonObject["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.Companion.createFailureCodeException(code, message, data)
            } else {
                val wrapper = jsonObject["data"]?.let { JsonHolder.json.decodeFromJsonElement<DecorationGroupResponse>(it) }
                ApiResponse(code, message, timestamp, wrapper)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        // Outside the try, so a success envelope without "data" surfaces as the data-null
        // exception, not as an IO exception.
        val data = apiResponse.data ?: throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
