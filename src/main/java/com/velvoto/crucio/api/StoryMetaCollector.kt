/*
 * Bridges a flow of raw OkHttp responses to a consumer of UgcStoryResponse values, handling one
 * response per emit call. Each response passes through an expiry-header check, codec-dependent
 * body reading, JSON envelope parsing and a code check. Only a decoded non-null data object goes
 * downstream, and every error becomes an ApiResponseException.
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
import unnamed.JsonHolder
import unnamed.UgcStoryResponse

class StoryMetaCollector(
    private val downstream: FlowCollector<UgcStoryResponse?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty header of any value means the ticket has expired. This throws before the
        // body is touched.
        val ticketExpired = response.header("X-Crucio-Ticket-Expire").let {
            !it.isNullOrEmpty()
        }
        if (ticketExpired) throw ApiResponseException.createTicketExpireException()
        val result = response.body.runCatching {
            // 0: plain body, 1: encoded bytes, 2: Base64 of encoded bytes
            val encodeValue = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // With codec 0 or no usable header the body is read as text. Any codec other than 0, 1
            // or 2 gives an empty string, which fails parsing and becomes an IO exception.
            val data = when (encodeValue) {
                0 -> string()
                1 -> FileUtils.gunzipToString(li.etc.c.p.T.d(bytes()))
                2 -> FileUtils.gunzipToString(li.etc.c.p.T.d(Base64.decode(bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(data).jsonObject
            // If the code is absent it defaults to -1, which fails the check below. For example,
            // {"message":"m"} throws with code -1 and message m.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // msg takes precedence over message when both keys are present.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseCodeException(code, message, dataString)
            }
            val responseData = jsonObject["data"]?.let { json.decodeFromJsonElement(UgcStoryResponse.serializer(), it) }
            ApiResponse(code, message, longCode, responseData)
        }.getOrElse {
            // Exceptions already of this type pass through as they are, so a non-zero code is not
            // reported as an IO failure.
            if (it is ApiResponseException) throw it
            if (it is SocketTimeoutException) throw ApiResponseException.createResponseTimeoutException(it)
            throw ApiResponseException.createResponseIOException(it)
        }
        val data = result.data
        // A zero code without a data field still throws here rather than emitting null downstream.
        if (data == null) {
            throw ApiResponseException.createDataNullException(result.code, result.message)
        } else {
            downstream.emit(data)
        }
    }
}
