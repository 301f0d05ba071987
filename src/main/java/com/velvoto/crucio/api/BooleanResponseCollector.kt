/*
 * Turns an HTTP response into one Boolean for the downstream collector. emit works in order: it
 * rejects a response whose ticket-expire header is set, then decodes the body by the codec header
 * into a JSON object, then checks the envelope's code, and finally reads should_show from the data
 * object. Failures in decoding and in the envelope checks are raised as ApiResponseException, so
 * callers can handle one exception family.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.toText
import li.etc.c.CryptoCodec

@Suppress("SameParameterValue")
class BooleanResponseCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val jsonData = run {
            // Any non-empty header value aborts before the body is read; a missing or empty header
            // lets the response through.
            if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
                throw ApiResponseException.createTicketExpireException()
            }
            val body = value.body
            try {
                // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
                val contentString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> CryptoCodec.INSTANCE.decode(body.bytes()).toText()
                    2 -> CryptoCodec.INSTANCE.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)).toText()
                    else -> ""
                }
                // A body that is not JSON, or whose top level is not an object, throws here and is
                // wrapped by the last catch as an IO exception.
                JsonHolder.json.parseToJsonElement(contentString).jsonObject
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        }
        val apiResponse = try {
            // A missing code becomes -1, which counts as a failure below; a non-integer code
            // throws and is wrapped as an IO exception.
            val code = jsonData["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonData["code"]?.jsonPrimitive?.long ?: 0L
            val message = run {
                // msg is used when both msg and message exist; a key holding JSON null gives a
                // null message.
                if (jsonData.containsKey("msg")) {
                    jsonData["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonData.containsKey("message")) {
                    jsonData["message"]?.jsonPrimitive?.contentOrNull
                } else null
            }
            val dataString = jsonData["data"]
            val failure = code != 0
            if (failure) {
                // The data element, if present, is serialized back to a JSON string so the
                // exception carries the raw payload.
                throw ApiResponseException.createFailureCodeException(code, message, dataString?.let {
                    JsonHolder.json.encodeToString(dataString)
                })
            }
            ApiResponse(code, message, timestamp, dataString?.let {
                // Arrays, primitives and JSON null make this decode throw, which becomes an IO
                // exception; so the null check below is reached only when the data key is absent.
                if (it is JsonObject) it else JsonHolder.json.decodeFromJsonElement<JsonObject>(it)
            })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val data = apiResponse.data
        if (data == null) {
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }
        // getValue throws when should_show is missing and boolean throws for non-boolean content;
        // neither runs inside the try blocks, so neither is converted to ApiResponseException.
        val shouldShow = data.getValue("should_show").jsonPrimitive.boolean
        downstream.emit(shouldShow)
    }
}
