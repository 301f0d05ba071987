package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.AiChatInfo2Response
import unnamed.ApiResponse
import unnamed.EmptyHolder
import unnamed.JsonHolder
import unnamed.FileUtils2.bytesToString

/**
 * Turns one HTTP response of the chat-info endpoint into its whole payload (the chats, the current
 * chat uuid and the characters), or throws an ApiResponseException.
 */
class ChatInfoListCollector(
    val downstream: FlowCollector<AiChatInfo2Response>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        val holder = EmptyHolder.INSTANCE
        // Any non-empty ticket-expire header aborts before the body is read.
        val expireHeader = response.header("X-Crucio-Ticket-Expire")
        if (!expireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val errorMessage: String?
        
        try {
            // Codec header: 0 = plain text, 1 = natively decoded bytes, 2 = Base64 of natively decoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec value yields empty content, which fails to parse and is reported as
            // an IO exception.
            val content = when (codec) {
                0 -> body.string()
                1 -> bytesToString(T.d(body.bytes()))
                2 -> bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            jsonObject = json.parseToJsonElement(content).jsonObject
            // A missing code becomes -1 and is handled as a failure.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes priority over "message" when both are present.
            errorMessage = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        val data: AiChatInfo2Response?
        try {
            if (code == 0) {
                // A zero code without "data" leaves data null, which leads to the null-data
                // exception below.
                data = jsonObject["data"]?.let { json.decodeFromJsonElement(AiChatInfo2Response.serializer(), it) }
            } else {
                throw ApiResponseException.createFailureCodeException(
                    code, 
                    errorMessage, 
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        val response2 = ApiResponse(
            code = code,
            message = errorMessage,
            timestamp = timestamp,
            data = data
        )
        
        // Exactly one payload is emitted per response, and only on success.
        val chatInfo = response2.data ?: throw ApiResponseException.createDataNullException(response2.code, response2.message)
        downstream.emit(chatInfo)
    }
}
