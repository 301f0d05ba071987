/*
 * Turns each HTTP Response from an upstream flow into a ChatResponse for the downstream collector.
 * It rejects responses carrying an expired-ticket header and picks a body decoding by the
 * X-Crucio-Codec header. It then parses the text as a JSON envelope of code, msg or message, and
 * data, and emits data only when code is 0 and data is present. Every failure leaves as an
 * ApiResponseException: ones already of that type pass through unchanged, socket timeouts become
 * timeout, and anything else becomes responseError.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ChatResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class AiChatStoryCollector(private val downstream: FlowCollector<ChatResponse>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Checked before the body is read, so any non-empty value of this header fails the call
        // even when the body holds a valid envelope.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        // Declared outside the try so the second stage can read them; the try either assigns each
        // one or throws.
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val codeAsLong: Long
        val message: String?
        try {
            // 0: plain JSON, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and so counts as an error below; a value that is not an
            // integer or lies outside Int range throws and becomes responseError.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins when both keys exist; a JSON null in either key gives a null message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.responseError(e)
        }

        val apiResponse = try {
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(it) }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement<ChatResponse>(it) }
            ApiResponse(code, message, codeAsLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.responseError(e)
        }

        val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
