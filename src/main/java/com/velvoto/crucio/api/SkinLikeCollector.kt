/*
 * Turns each upstream HTTP response into one Unit emission or an ApiResponseException. emit checks
 * the ticket-expire header, decodes the body by the codec header, parses it as a JSON object and
 * requires code 0. Any failure while decoding or checking is rethrown as an ApiResponseException.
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
import unnamed.ApiResponse2
import unnamed.FileUtils2
import unnamed.JsonConfig

class SkinLikeCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value counts as expired, and this check runs before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            // The codec header selects how the body bytes are turned into text
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                // Codec 2 strips a Base64 layer before the codec 1 path; an unknown codec gives
                // empty text, which the parser rejects and the last catch wraps.
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so it fails the check below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message even when msg is JSON null, which leaves message
            // null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            ApiResponse2(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // Reached only after code 0, so downstream gets exactly one Unit per accepted response.
        collector.emit(Unit)
    }
}
