/*
 * Adapts a flow of raw HTTP responses into VideoHighlightDraftPageResponse values for the wrapped
 * collector. It rejects a response that carries a ticket-expire header, decodes the body according
 * to the codec header, parses the code/msg/data envelope and forwards only the data. Any failure
 * while reading or parsing reaches the caller as an ApiResponseException. The value is forwarded
 * after the try block, so exceptions from the downstream collector pass through unwrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import okhttp3.Response

import li.etc.c.p.T

import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.VideoHighlightDraftPageResponse
import unnamed.FileUtils2.bytesToString

class DraftFlowCollector(val collector: FlowCollector<VideoHighlightDraftPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value here aborts before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        try {
            val responseBody = value.body
            val innerJson = JsonHolder.json
            // X-Crucio-Codec: 0 plain text, 1 body passed through T.d, 2 Base64-decoded first and then passed through T.d
            val respStr = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> bytesToString(T.d(responseBody.bytes()))
                2 -> bytesToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // A missing or non-numeric codec header counts as 0. An unknown codec yields an empty
            // string, which fails to parse here and surfaces as a response IO exception.
            val obj = innerJson.parseToJsonElement(respStr).jsonObject
            // A missing code becomes -1, so an envelope without a code is treated as a failure.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = obj["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist, and a JSON null in either gives a null
            // message.
            val msg = if (obj.containsKey("msg")) {
                obj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (obj.containsKey("message")) {
                obj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            when {
                code != 0 -> {
                    throw ApiResponseException.createFailureCodeException(code, msg, obj["data"]?.let { innerJson.encodeToString(it) })
                }
                else -> {
                    val result = obj["data"]?.let {
                        innerJson.decodeFromJsonElement(VideoHighlightDraftPageResponse.serializer(), it)
                    }
                    ApiResponse(code, msg, timestamp, result)
                }
            }
        } catch (e: ApiResponseException) {
            // This is rethrown as is, so the Throwable branch below does not rewrap failure-code
            // exceptions.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }.apply {
            // A success envelope with no data, or with null data, throws a data-null exception
            // that carries the code and message.
            collector.emit(data ?: throw ApiResponseException.createDataNullException(code, message))
        }
    }
}
