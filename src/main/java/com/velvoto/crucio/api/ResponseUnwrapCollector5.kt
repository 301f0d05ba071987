/*
 * Converts each upstream OkHttp response into a Unit emission after validating the JSON envelope
 * it carries. The body is read as plain text or run through CryptoCodec.PayloadDecoder and
 * FileUtils2.gunzipToString, with an extra Base64 step for codec 2, then parsed and checked for
 * code 0. Any error becomes an ApiResponseException, and downstream receives Unit only on success.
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
import okhttp3.ResponseBody
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseUnwrapCollector5(private val downstream: FlowCollector<Unit>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        // Evaluated outside the try block, so the ticket-expire exception propagates directly
        // rather than through the catch clauses.
        if (response.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body: ResponseBody = response.body
        try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject: JsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject
            // Example: {"code":3,"msg":"x"} yields code 3, so the check below throws with message
            // x and null data.
            val code: Int = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp: Long = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message: String? = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                val dataElem = jsonObject["data"]
                val dataStr: String? = if (dataElem != null) JsonHolder.json.encodeToString(JsonElement.serializer(), dataElem) else null
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataStr)
            }
            val dataElem = jsonObject["data"]
            ApiResponse(code, message, timestamp, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Socket timeouts while reading the body get their own timeout exception; all other
            // throwables map to a response IO exception.
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        downstream.emit(Unit)
    }
}
