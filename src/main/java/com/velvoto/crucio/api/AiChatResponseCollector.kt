/*
 * Turns each raw HTTP response into an AiDialogResponse and hands it to the wrapped collector, so
 * a Flow<Response> can be collected as dialog results. Steps run in a fixed order: an
 * expired-ticket header aborts first, then the body is decoded according to the codec header,
 * parsed as a JSON envelope of code, message and data, and checked. Every failure leaves as an
 * ApiResponseException, so callers only need to handle that one type.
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
import unnamed.AiDialogResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class AiChatResponseCollector(val delegate: FlowCollector<AiDialogResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This is checked before the body is read, and any non-empty value aborts with a
        // ticket-expire exception.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val apiResponse: ApiResponse<AiDialogResponse> = try {
            // X-Crucio-Codec: 0 plain text, 1 encrypted bytes, 2 Base64 of encrypted bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header falls back to 0, so the body is read as plain
            // text.
            val bodyContent = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyContent).jsonObject
            // A missing code becomes -1 and takes the failure path below. A number that does not
            // fit an Int throws here and ends up wrapped as a response IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A present "msg" key wins even when its value is JSON null. In that case msg is null
            // and "message" is not consulted.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val failureJson = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    msg,
                    failureJson
                )
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(AiDialogResponse.serializer(), it) }
            ApiResponse(code, msg, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A success code with no data field still fails here, and the exception carries the code
        // and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.msg)
        delegate.emit(data)
    }
}
