/*
 * Turns each HTTP response into an AiChatPage2Response and forwards it to the wrapped collector.
 * It checks the ticket-expiry header first, then decodes the body as the codec header says and
 * parses a JSON envelope of code, msg or message, and data. The envelope is rejected unless code
 * is 0, and every failure reaches the caller as an ApiResponseException.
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
import okhttp3.Response
import unnamed.AiChatPage2Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ResponseDataCollector(val collector: FlowCollector<AiChatPage2Response>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val _resp: Response = value
        val ticketHeader = _resp.header("X-Crucio-Ticket-Expire")
        // Any non-empty value ends the call before the body is read.
        if (!ticketHeader.isNullOrEmpty()) throw ApiResponseException.createTicketExpireException()
        val body = _resp.body
        val responseObj = try {
            // X-Crucio-Codec tells how the response body is encoded
            val codecHeader = _resp.header("X-Crucio-Codec")
            // A missing or non-numeric header becomes null and is treated as codec 0, plain text.
            val idx = codecHeader?.toIntOrNull()
            val str = when (idx ?: 0) {
                0 -> body.string()
                // Codec 1 passes the raw bytes through li.etc.c.p.T.d and then gunzips them; codec
                // 2 Base64-decodes the body without wrapping first.
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonParser = JsonHolder.json
            val jp = jsonParser.parseToJsonElement(str).jsonObject
            // A missing code becomes -1, so such an envelope fails the check below.
            val responseCode = (jp["code"]?.jsonPrimitive?.int ?: -1)
            val serverTime = (jp["code"]?.jsonPrimitive?.long ?: 0L)
            // msg wins whenever the key exists, even with a null value; message is read only when
            // msg is absent.
            val responseMsg = if (jp.containsKey("msg")) {
                jp["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jp["message"]?.jsonPrimitive?.contentOrNull
            }
            val respData = jp["data"]

            if (responseCode != 0)
                throw ApiResponseException.createFailureCodeException(
                    responseCode, responseMsg, respData?.let { jsonParser.encodeToString(JsonElement.serializer(), it) }
                )

            val responseObj = ApiResponse(
                responseCode,
                responseMsg,
                serverTime,
                respData?.let { jsonParser.decodeFromJsonElement(AiChatPage2Response.serializer(), it) },
            )
            responseObj
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // This check sits outside the try, so a null data field is reported as its own exception
        // rather than as an IO error.
        val data = responseObj.data
            ?: throw ApiResponseException.createDataNullException(responseObj.code, responseObj.message)
        collector.emit(data)
    }
}
