/*
 * Turns each upstream OkHttp Response into exactly one AiChatReplyEvent for the downstream
 * collector, or throws an ApiResponseException that ends collection. The expired-ticket header is
 * checked first. The body is then read according to the codec header and parsed as a JSON envelope
 * of code, msg or message, and data. Data is decoded only when code is 0, and any failure while
 * parsing is wrapped into ApiResponseException.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.UgcTransactionsResponse as AiChatReplyEvent
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class DialogActionMapCollector(private val collector: FlowCollector<AiChatReplyEvent>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This runs before the body is read, so an expired ticket wins over any body content; a
        // present but empty header is ignored.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val respBody: ApiResponse2<AiChatReplyEvent> = try {
            // A missing or non-numeric header means codec 0 (plain text). Codec 1 passes the bytes
            // through T.d, and codec 2 Base64-decodes them first. Any other codec yields "", which
            // fails to parse and ends in fromThrowable.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val str: String = when (codec) {
                0 -> body.string()
                1 -> body.bytes().let { T.d(it) }.let { FileUtils.bytesToString(it) }
                2 -> body.bytes().let { Base64.decode(it, Base64.NO_WRAP) }.let { T.d(it) }.let { FileUtils.bytesToString(it) }
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(str).jsonObject
            // With no code key the result is -1, so {"data":{}} becomes an apiError. A code too
            // large for Int throws here and is wrapped by the Throwable catch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even if its value is JSON null, so "message" is
            // read only when "msg" is absent.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // the raw "data" element is handed to the exception as a JSON string
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, msg, dataString)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(AiChatReplyEvent.serializer(), it)
            }
            ApiResponse2(code, msg, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Because this sits outside the try, a code-0 envelope without data surfaces as emptyData
        // with its code and msg.
        val res = respBody.data ?: throw ApiResponseException.emptyData(respBody.code, respBody.msg)
        collector.emit(res)
    }
}
