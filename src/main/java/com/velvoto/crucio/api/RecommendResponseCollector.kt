/*
 * Checks each OkHttp response before passing Unit on to the downstream collector. A ticket-expire
 * header is rejected first. Otherwise the body is decoded according to the codec header and parsed
 * as a JSON object, and its code field is checked. Any error from decoding, parsing or a nonzero
 * code reaches the caller as an ApiResponseException. Only a response with code 0 lets Unit
 * through.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ApiResponseDecoder
import unnamed.FileUtils
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class RecommendResponseCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This check sits outside the try block, so its exception reaches the caller without being
        // rewrapped. Any nonempty header value counts as expired.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val decoder = ApiResponseDecoder
        val body = value.body

        try {
            val codecHeader = value.header("X-Crucio-Codec")
            // A missing or non-numeric header such as "abc" falls back to codec 0, which reads the
            // body as plain text.
            val codec = codecHeader?.toIntOrNull() ?: 0
            // The codec header selects how the body is decoded; unknown codecs yield an empty body
            val text = when (codec) {
                0 -> body.string()
                1 -> PayloadDecoder.decode(body.bytes()).let { FileUtils.gunzipToString(it) }
                2 -> {
                    // Codec 2 adds a Base64 step before the same decode and gunzip that codec 1
                    // uses.
                    val raw = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    PayloadDecoder.decode(raw).let { FileUtils.gunzipToString(it) }
                }
                else -> ""
            }

            val defaultCode = ApiResponse.DEFAULT_CODE
            val root = JsonHolder.json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so it is treated as a failure. contentCode reads the same
            // field as a long.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val contentCode = root["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                // "msg" wins when both keys exist, and a JSON null gives a null message.
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            val data = root["data"]

            if (code != 0) {
                val dataJsonString = data?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, dataJsonString)
            }
            ApiResponse(code, msg, contentCode, null)
        } catch (e: Throwable) {
            // Failure-code exceptions keep their identity. A parse error, such as the empty text
            // from an unknown codec, becomes a response IO exception.
            when (e) {
                is ApiResponseException -> throw e
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(e)
                else -> throw ApiResponseException.createResponseIOException(e)
            }
        }
        // This call is outside the try block, so exceptions thrown downstream are not rewrapped.
        downstream.emit(Unit)
    }
}
