/*
 * Decodes an OkHttp response into a RoleUserLeaderBoardRankResponse and emits it downstream, using
 * the same flow as the like-response collector. A ticket-expire header fails fast, and the codec
 * header picks how the body bytes become JSON text. A non-zero code raises a failure exception
 * carrying the raw data. Reading or parsing problems become timeout or generic
 * ApiResponseExceptions. A success without data fails rather than emitting null.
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
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RoleUserLeaderBoardRankResponse

class ResponseFlowCollector3(@JvmField val downstream: FlowCollector<RoleUserLeaderBoardRankResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The header is checked before the body is touched, so an expired ticket never triggers
        // body decoding.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        // The Result chain keeps every stage's exception in one place, which lets onFailure map it
        // to a single exception type.
        value.body.runCatching {
            val json = JsonHolder.json
            // Codec 0: plain text, 1: encoded payload, 2: Base64-wrapped encoded payload
            val data: String = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                1 -> {
                    FileUtils2.gunzipToString(PayloadDecoder.decode(this.bytes()))
                }

                2 -> {
                    FileUtils2.gunzipToString(PayloadDecoder.decode(Base64.decode(this.bytes(), Base64.NO_WRAP)))
                }

                0 -> {
                    this.string()
                }

                else -> {
                    ""
                }
            }
            json.parseToJsonElement(data).jsonObject
        }.mapCatching {
            // Absent code becomes -1, which the check below treats as a failure.
            val code = it["code"]?.jsonPrimitive?.int ?: -1
            val timestamp: Long = it["code"]?.jsonPrimitive?.long ?: 0
            // msg takes precedence over message; a present but null msg gives a null message with
            // no fallback.
            val message: String? = if (it.containsKey("msg")) it["msg"]?.jsonPrimitive?.contentOrNull else if (it.containsKey("message")) it["message"]?.jsonPrimitive?.contentOrNull else null
            if (code != 0) {
                // The data element, if any, is encoded back to a JSON string for the exception;
                // without a data field rawData is null.
                throw ApiResponseException.createFailureCodeException(code, message, it["data"]?.let { element -> JsonHolder.json.encodeToString(JsonElement.serializer(), element) })
            } else {
                val data = it["data"]?.let { element -> JsonHolder.json.decodeFromJsonElement(RoleUserLeaderBoardRankResponse.serializer(), element) }
                ApiResponse(code, message, timestamp, data)
            }
        }.onFailure { e ->
            // Reading and parsing errors are wrapped into ApiResponseException
            when (e) {
                is ApiResponseException -> throw e
                is SocketTimeoutException -> throw ApiResponseException.createTimeoutException(e)
                else -> throw ApiResponseException.createGenericException(e)
            }
        }.mapCatching {
            // A successful code with missing data still fails here, carrying the code and message.
            it.data ?: throw ApiResponseException.createDataNullException(it.code, it.message)
        }.mapCatching {
            // Downstream failures pass through getOrThrow unchanged, because onFailure has already
            // run by this point.
            downstream.emit(it)
        }.getOrThrow()
    }
}
