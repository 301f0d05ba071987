/*
 * Turns each OkHttp Response into a SearchSuggestionResponse and passes it to the wrapped
 * downstream collector. emit rejects a response that has a ticket-expire header, then decodes the
 * body according to the codec header and parses the JSON envelope. It decodes data only when the
 * envelope's code is 0. Any error raised while decoding or parsing leaves as an
 * ApiResponseException.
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
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.SearchSuggestionResponse

class SearchSuggestionCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value here throws before the body is read, while a missing or empty header
        // lets processing go on.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body
        val parsed: ApiResponse<*> = try {
            // The body encoding is selected by the X-Crucio-Codec header
            val codecHeader = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header counts as 0, so "abc" reads the body as plain text.
            // Value 1 decodes the raw bytes and then gunzips them, and value 2 strips Base64
            // first.
            val rawString = when (codecHeader) {
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                0 -> body.string()
                else -> ""
            }

            val json = JsonHolder.json
            val root = json.parseToJsonElement(rawString).jsonObject
            // An envelope without "code" gets -1 and so fails the check below, while a non-integer
            // code throws and becomes an IO exception.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val version = root["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" even when its value is JSON null, and then message stays
            // null.
            val message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // These catches rethrow ApiResponseException unchanged, so the failure-code exception
            // is not rewrapped as an IO error. Their order matters because the Throwable clause
            // would match it too.
            try {
                if (code != 0) {
                    throw ApiResponseException.createFailureCodeException(
                        code,
                        message,
                        root["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                    )
                }

                ApiResponse(
                    code = code,
                    message = message,
                    timestamp = version,
                    data = root["data"]?.let {
                        json.decodeFromJsonElement(SearchSuggestionResponse.serializer(), it)
                    },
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

        // This runs outside the try, so a null data field or an error from downstream is not
        // wrapped as a response IO exception.
        downstream.emit(parsed.data ?: throw ApiResponseException.createDataNullException(parsed.code, parsed.message))
    }
}
