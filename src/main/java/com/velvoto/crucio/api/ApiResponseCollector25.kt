/*
 * Turns each HTTP response from an upstream flow into a SearchUserListResponse emitted downstream,
 * or throws an ApiResponseException. The ticket-expire header is checked first. Then the body is
 * decoded according to the codec header and parsed as a JSON object, and its code field decides
 * between decoding data and throwing a failure. Other errors from that stage are rethrown as
 * timeout or IO exceptions, and a successful reply without data ends in a data-null exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.SearchUserListResponse
import unnamed.gunzipToString

internal class ApiResponseCollector25(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {
        // Any non-empty value of this header aborts before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val response = try {
            // X-Crucio-Codec tells how the body has to be decoded before parsing
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> value.body.string()
                1 -> CryptoCodec.PayloadDecoder.decode(value.body.bytes()).gunzipToString()
                // Codec 2 is codec 1 with an extra Base64 layer, without line wrapping, removed
                // first. Any other codec yields an empty string, which fails JSON parsing below
                // and surfaces as the IO exception.
                2 -> CryptoCodec.PayloadDecoder.decode(
                    Base64.decode(
                        value.body.bytes(),
                        Base64.NO_WRAP
                    )
                ).gunzipToString()
                else -> ""
            }
            // A body that is not a JSON object throws here and is wrapped by the Throwable catch.
            val json = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1 and so takes the failure branch.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg wins over message; a JSON null value gives a null message.
            val message = when {
                json.containsKey("msg") -> json["msg"]?.jsonPrimitive?.contentOrNull
                json.containsKey("message") -> json["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            when (code) {
                0 -> {
                    // An absent data field is allowed here and rejected only after the try block.
                    val data = json["data"]?.let {
                        JsonHolder.json.decodeFromJsonElement<SearchUserListResponse>(it)
                    }
                    ApiResponse(code, message, timestamp, data)
                }
                else -> {
                    val data = json["data"]?.let {
                        // On failure, data is handed on as raw JSON text rather than decoded.
                        JsonHolder.json.encodeToString<JsonElement>(it)
                    }
                    throw ApiResponseException.Factory.createFailureCodeException(
                        code,
                        message,
                        data
                    )
                }
            }
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so exceptions built inside the try are not rewrapped as IO
            // exceptions below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        val data = response.data ?: throw ApiResponseException.Factory.createDataNullException(
            response.code,
            response.message
        )
        // Only non-null data reaches the downstream collector, once per response.
        collector.emit(data)
    }
}
