/*
 * Turns one HTTP response into an ApiResponse of CaptchaLoginData and hands it to the wrapped
 * collector. It first rejects a response that carries a ticket-expiry header. It then decodes the
 * body as the codec header says, parses it as JSON and reads code, message and data. Code 0 is
 * emitted; any other code and any failure end in an ApiResponseException, so downstream sees only
 * successes.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.CaptchaLoginData
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class UserApiBindMobileCaptchaFlowCollector(private val collector: FlowCollector<ApiResponse<CaptchaLoginData?>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This check runs before the body is read, so any non-empty value of the header aborts the
        // flow, even when the body holds a valid result.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val response = try {
            // Codec header: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val type = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val plainText: String = when (type) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonElement = JsonConfig.json().parseToJsonElement(plainText)
            // A missing code becomes -1 and takes the error branch. A code that is not an integer
            // throws and is wrapped by the final catch.
            val code = jsonElement.jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonElement.jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message": if "msg" is present with a null value, the message stays
            // null even when "message" is set.
            val message = if (jsonElement.jsonObject.containsKey("msg")) {
                jsonElement.jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonElement.jsonObject.containsKey("message")) {
                jsonElement.jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else null
            if (code == 0) {
                val data = jsonElement.jsonObject["data"]
                ApiResponse<CaptchaLoginData?>(
                    code,
                    message,
                    timestamp,
                    data?.let {
                        // This runs only when the "data" key exists, so an absent key gives a null
                        // payload instead of a decode attempt.
                        JsonConfig.json().decodeFromJsonElement<CaptchaLoginData>(it)
                    }
                )
            } else {
                val jsonData = jsonElement.jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(
                    code,
                    message,
                    jsonData
                )
            }
        } catch (e: ApiResponseException) {
            // The exception is rethrown as is, so the API error raised above is not wrapped again
            // by the Throwable catch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        collector.emit(response)
    }
}
