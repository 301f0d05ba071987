/*
 * Adapts a Flow of raw OkHttp Responses into ChatTransactionsResponse values by acting as the
 * collector for each response. It follows a fixed order: ticket-expire header check, codec-driven
 * body decoding, envelope parsing, then forwarding data downstream. Decoding and parsing failures
 * are normalised into ApiResponseException, with socket timeouts kept distinct from other IO
 * errors. A non-zero envelope code stops the chain before data is deserialized.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ChatTransactionsResponse
import unnamed.FileUtils
import unnamed.JsonHolder

/**
 * Holds the downstream collector and forwards to it at most one value per emitted Response.
 */
class ResponseDataCollector6(private val downstream: FlowCollector<ChatTransactionsResponse>) : FlowCollector<Response> {
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun emit(value: Response) {
        val response = value
        val jsonObjectString: String

        // A header that is absent or empty compares as not true, so only a non-empty value
        // triggers the expiry exception.
        if (response.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body

        try {
            // Null or unparseable codec values default to 0, which reads the body directly as a
            // string.
            val xCrucioCodec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // For an unknown codec the result is an empty string, which parseToJsonElement then
            // rejects, so the caller sees a response IO exception.
            jsonObjectString = when (xCrucioCodec) {
                0 -> responseBody.string()
                // The chain runs PayloadDecoder on the raw bytes and gunzips its output; codec 2
                // below puts a Base64 NO_WRAP step in front.
                1 -> responseBody.bytes().let { PayloadDecoder.decode(it) }.let { FileUtils.gunzipToString(it) }
                2 -> responseBody.bytes().let { Base64.decode(it, Base64.NO_WRAP) }.let { PayloadDecoder.decode(it) }.let { FileUtils.gunzipToString(it) }
                else -> ""
            }
        } catch (ex: Throwable) {
            // The response body is read inside this try, so timeouts during the read are reported
            // as timeout exceptions rather than generic IO.
            if (ex is ApiResponseException) {
                throw ex
            } else if (ex is SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(ex)
            } else {
                throw ApiResponseException.createResponseIOException(ex)
            }
        }

        val result: ApiResponse<ChatTransactionsResponse>
        try {
            val jsonObject = JsonHolder.json.parseToJsonElement(jsonObjectString).jsonObject
            result = jsonObject.let {
                // An absent code becomes -1 and therefore counts as a failure below.
                val code = it["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = it["code"]?.jsonPrimitive?.long ?: 0L
                // The mere presence of the msg key selects it over message, even when msg holds
                // JSON null.
                val msg = if (it.containsKey("msg")) {
                    it["msg"]?.jsonPrimitive?.contentOrNull
                } else {
                    it["message"]?.jsonPrimitive?.contentOrNull
                }

                if (code != 0) {
                    // Any data element is serialized back to text so the failure exception carries
                    // the server's payload.
                    val dataJson = it["data"]?.let { it1 -> JsonHolder.json.encodeToString(it1) }
                    throw ApiResponseException.createFailureCodeException(code, msg, dataJson)
                }

                ApiResponse<ChatTransactionsResponse>(
                    code = code,
                    message = msg,
                    timestamp = timestamp,
                    data = it["data"]?.let { it1 -> JsonHolder.json.decodeFromJsonElement<ChatTransactionsResponse>(it1) }
                )
            }
        } catch (e: Throwable) {
            // The failure-code exception from the envelope check must not be rewrapped, so it is
            // rethrown before the generic IO mapping.
            if (e is ApiResponseException) {
                throw e
            } else if (e is SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } else {
                throw ApiResponseException.createResponseIOException(e)
            }
        }

        downstream.emit(result.checkDataNotNull())
    }
}
