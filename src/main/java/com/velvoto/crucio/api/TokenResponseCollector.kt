/*
 * Extracts a token string from each raw HTTP response and emits it downstream. It runs the same
 * steps as ResponseDataCollector20: the ticket-expiry check, X-Crucio-Codec body decoding, JSON
 * envelope parsing and error wrapping. The difference is that success data is kept as an untyped
 * JsonObject, and only its "token" field is passed on.
 */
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

// 功能：处理 token 类接口的响应收集，向下游发射 token 字符串。
internal class TokenResponseCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast assumes upstream emits only okhttp Responses; anything else throws
        // ClassCastException before any header is read.
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val apiResponse = try {
            // Codec 0 or a missing header reads plain text; 1 decrypts then gunzips; 2
            // Base64-decodes first. Any other value yields an empty string, whose parse failure
            // becomes an IO exception.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val responseString = when (codec) {
                0 -> body.string()
                1 -> {
                    val decrypted = CryptoCodec.decode(body.bytes())
                    FileUtils2.gunzipToString(decrypted)
                }
                2 -> {
                    val base64Decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val decrypted = CryptoCodec.decode(base64Decoded)
                    FileUtils2.gunzipToString(decrypted)
                }
                else -> ""
            }
            val json = JsonHolder.json
            val rootObject = json.parseToJsonElement(responseString).jsonObject
            // A missing code becomes -1, so the envelope is treated as a failure.
            val code = rootObject["code"]?.jsonPrimitive?.int ?: -1
            val seq = rootObject["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                "msg" in rootObject -> rootObject["msg"]?.jsonPrimitive?.contentOrNull
                "message" in rootObject -> rootObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code == 0) {
                val dataElement = rootObject["data"]
                // An element that is already an object is used as is; any other element goes to
                // the JsonObject serializer. A failure there ends up as an IO exception through
                // the Throwable catch.
                val data = dataElement?.let { element ->
                    element as? JsonObject ?: json.decodeFromJsonElement(JsonObject.serializer(), element)
                }
                ApiResponse(code, msg, seq, data)
            } else {
                val dataString = rootObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, dataString)
            }
        } catch (e: ApiResponseException) {
            // Passed through so the failure-code exception keeps its code, message and data
            // instead of being rewrapped.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // This check is outside the try, so missing data is reported as a data-null error carrying
        // the envelope's code and message.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            apiResponse.code,
            apiResponse.msg
        )
        // getValue throws if "token" is absent, and because this line is outside the try that
        // error is not wrapped. A JSON null token becomes an empty string.
        val token = data.getValue("token").jsonPrimitive.contentOrNull ?: ""
        downstream.emit(token)
    }
}
