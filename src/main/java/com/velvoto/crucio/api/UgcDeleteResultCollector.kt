/*
 * Turns each OkHttp Response for a deletion into a bare success signal, emitting Unit downstream
 * once the JSON envelope reports code 0. The same steps run as for search suggestions: a
 * ticket-expire check, body decoding chosen by the codec header, then envelope parsing. The data
 * field is never decoded here and is used only as text in the failure exception. Any error raised
 * while decoding or parsing leaves as an ApiResponseException.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import android.util.Base64
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

class UgcDeleteResultCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value throws at once, so the body is never read for an expired ticket.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body
        val parsed: ApiResponse<*> = try {
            // The body encoding is selected by the X-Crucio-Codec header
            val codecHeader = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header falls back to 0, which is a plain string read.
            // Values 1 and 2 run the bytes through PayloadDecoder and gunzip, and value 2 undoes
            // Base64 first.
            val rawString = when (codecHeader) {
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                0 -> body.string()
                else -> ""
            }

            val json = JsonHolder.json
            val root = json.parseToJsonElement(rawString).jsonObject
            // A missing "code" becomes -1, which fails the check below, so an envelope without it
            // never counts as success.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val version = root["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // ApiResponseException passes through both catch layers unchanged, while a timeout and
            // any other Throwable are wrapped as their own exception kinds.
            try {
                if (code != 0) {
                    throw ApiResponseException.createFailureCodeException(
                        code,
                        message,
                        root["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                    )
                }

                // data is always null here, and the result is only checked for reaching this point
                // without throwing.
                ApiResponse(
                    code = code,
                    message = message,
                    timestamp = version,
                    data = null,
                )
            } catch (error: ApiResponseException) {
                throw error
            } catch (error: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(error)
            } catch (error: Throwable) {
                throw ApiResponseException.createResponseIOException(error)
            }
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(error)
        } catch (error: Throwable) {
            throw ApiResponseException.createResponseIOException(error)
        }

        // This is reached only when code was 0. It sits outside the try, so an error thrown by
        // downstream propagates unwrapped.
        downstream.emit(Unit)
    }
}
