/*
 * Turns each OkHttp Response into a single value for the wrapped downstream collector. It checks
 * the ticket-expiry header, picks a body decoding from the codec header, parses a JSON envelope
 * and reads its code and message. A nonzero code, or a zero code with no data, raises
 * ApiResponseException. Otherwise only the decoded UgcTransactionsResponse payload goes
 * downstream.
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

import okhttp3.Response
import okhttp3.ResponseBody

import li.etc.c.p.T

import unnamed.UgcTransactionsResponse as AiChatReplyEvent
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class ResetDialogsMapCollector(private val collector: FlowCollector<Any>) :
    FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value fails the call before the body is touched.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body: ResponseBody = value.body
        val responseData = try {
            // Codec 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unrecognized codec, such as 5, yields empty text, so any parse failure ends in
            // the Throwable catch below.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and takes the error path. A value outside Int range fails
            // here and is wrapped.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // Same field read as Long. Absent, it defaults to 0 rather than -1.
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins when both keys exist. A key holding JSON null gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // The data element is kept as JSON text so the error still carries it.
            if (code != 0) {
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataString)
            }

            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(AiChatReplyEvent.serializer(), it)
            }
            ApiResponse2(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // Code 0 with no "data" key is still a failure.
        val data = responseData.data ?: throw ApiResponseException.emptyData(
            responseData.code,
            responseData.message
        )
        collector.emit(data)
    }
}
