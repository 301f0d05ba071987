/*
 * Runs the same validation on each Response passed to emit and forwards a Unit to the wrapped
 * collector only on success. It rejects a response with a non-empty ticket-expire header, decodes
 * the body according to the codec header, and parses it as a JSON object. It then requires "code"
 * to be 0, and otherwise raises an ApiResponseException with the code, the message and the "data"
 * element re-encoded as JSON text.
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

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class UpdateCharacterVoiceCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        try {
            // A missing or unparsable codec header means 0, which reads the body as plain text.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 1: encoded body, 2: Base64-wrapped encoded body
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.decodeToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils.decodeToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(text).jsonObject
            // An absent "code" becomes -1 and is rejected as a server error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // For example, {"code":0,"msg":null,"message":"ok"} gives a null message, because the
            // "msg" key exists.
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
                throw ApiResponseException.serverError(code, message, data)
            }

            jsonObject["data"]
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // Runs only after the try block completes without throwing, so a rejected response never
        // reaches the downstream collector.
        collector.emit(Unit)
    }
}
