/*
 * Handles a delete response the same way as CreateAiCharacterFlowCollector but emits Unit instead
 * of a payload. All failures surface as ApiResponseException, and a zero code emits Unit once
 * whatever the data field holds.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class DeleteAiCharacterFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // Checked outside the try so the ticketExpired exception escapes without being wrapped.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body

        try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils.decodeToString(T.d(body.bytes()))
                2 -> FileUtils.decodeToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(json).jsonObject
            // An absent code becomes -1, so a body without a code is rejected; a non-Int code
            // throws and is wrapped.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message whenever its key exists.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // Any non-zero code throws, with the data element re-encoded as JSON text.
            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromResponse(code, message, data)
            }

            jsonObject["data"]
            ApiResponse2<Unit>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // Reached only when code was 0; the data field is ignored and Unit is emitted once.
        collector.emit(Unit)
    }
}
