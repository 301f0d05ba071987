/*
 * Decodes each HTTP response from the upstream flow into a moment comments page and forwards it to
 * the wrapped downstream collector. emit stops on an expired ticket header, turns the body into
 * text according to its codec header, then checks the JSON envelope's code. Every failure is
 * raised as an ApiResponseException, and only a decoded page is passed on.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.Moment2CommentPageResponse as MomentCommentsResponse
import java.net.SocketTimeoutException

class MomentCommentsCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is touched. Being outside the try, this exception is not wrapped
        // again.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val result = try {
            // Body codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.toText(T.d(body.bytes()))
                2 -> FileUtils.toText(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // The Int read drives the success test, while the Long read is kept in the result. A
            // code too large for Int throws here and is wrapped as a generic failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg is preferred over message. If msg is present but JSON null, the message stays
            // null regardless of message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // A missing code reads as -1 and so is also an error here. The data element, if any,
            // travels with the exception as JSON text.
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.apiError(code, message, dataString)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement<MomentCommentsResponse>(it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // An absent data field on a successful code is rejected after the try, so downstream never
        // receives null.
        val realCode = result.data ?: throw ApiResponseException.noData(result.code, result.message)
        downstream.emit(realCode)
    }
}
