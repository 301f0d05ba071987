/*
 * Turns each HTTP response from the upstream flow into one Unit emission, or into an
 * ApiResponseException when the response fails its checks. For each response it checks the
 * ticket-expire header, decodes the body according to the codec header, parses it as a JSON object
 * and requires "code" to be 0. Only then does it emit downstream, so the downstream collector sees
 * nothing for a rejected response.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.Flow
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

class StoryReleaseFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect { response ->
            val ticketExpire = response.header("X-Crucio-Ticket-Expire")
            // This check runs before the try block, so the ticket-expired exception escapes
            // unwrapped. Any non-empty header value triggers it, whatever its content.
            if (!ticketExpire.isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }

            val body = response.body
            try {
                // A missing or non-numeric header falls back to 0, which reads the body as plain
                // text.
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // 1: encoded body, 2: Base64-wrapped encoded body
                val text = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.decodeToString(li.etc.c.p.T.d(body.bytes()))
                    2 -> FileUtils.decodeToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }

                val jsonObject = JsonConfig.defaultJson().parseToJsonElement(text).jsonObject
                // A missing "code" key yields -1, which the check below treats as a failure.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins whenever that key exists, even if its value is JSON null. In that
                // case the message is null and "message" is never read.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }

                if (code != 0) {
                    // The error carries "data" re-encoded as a JSON string, or null when the key
                    // is absent.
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

            // Reached only when code is 0, so each successful response yields exactly one Unit.
            collector.emit(Unit)
        }
    }
}
