/*
 * Consumes raw HTTP responses and emits Unit downstream once a response's JSON envelope reports
 * code 0, ignoring any data on success. Expired tickets, undecodable bodies and non-zero codes
 * surface as ApiResponseException instead of an emission.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

internal class ResponseUnitCollector2(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header fails the response before the body is touched.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        // A missing or non-numeric codec header is treated as 0; an unknown value yields empty
        // text, which fails to parse.
        try {
            // 0: plain text, 1: codec-encoded bytes, 2: Base64 of codec-encoded bytes
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // Absent code becomes -1, so the envelope is rejected below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // Error data is passed on re-encoded as a JSON string, e.g. {"code":5,"data":{"a":1}}
            // gives code 5 with data {"a":1}.
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseException(code, message, dataString)
            }
            ApiResponse<Any?>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }
        // Reached only after code 0, emitting one Unit per response.
        downstream.emit(Unit)
    }
}
