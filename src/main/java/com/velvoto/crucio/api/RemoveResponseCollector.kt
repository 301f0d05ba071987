/*
 * Turns each raw OkHttp Response from an upstream flow into one Unit signal, or into an
 * ApiResponseException. It checks the ticket-expiry header first. It then decodes the body as the
 * codec header says, parses it as JSON and throws whenever the code field is not zero. RemoveFlow
 * installs this collector.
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
import unnamed.ApiResponse
import unnamed.JsonConfig
import unnamed.FileUtils2

/**
 * 根据code，抛出异常。
 */
class RemoveResponseCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // A value that is not a Response fails this cast before the try block, so it surfaces as a
        // ClassCastException and not as an ApiResponseException.
        val response = value as Response
        // Any non-empty expiry header stops processing before the body is read, whatever the body
        // holds.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        try {
            // A missing or non-numeric header falls back to 0, which reads the body as plain text.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 is a natively encoded body, codec 2 the same wrapped in Base64
            val jsonString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1 and counts as an error; for example, {"msg":"x"} throws
            // fromCode(-1, "x", null).
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val errorJson = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromCode(code, msg, errorJson)
            }
            ApiResponse(code, msg, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // Kept outside the try so that exceptions from the downstream collector are not wrapped.
        collector.emit(Unit)
    }
}
