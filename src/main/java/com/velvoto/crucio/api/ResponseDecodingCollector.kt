/*
 * Turns each raw OkHttp Response from upstream into a MessageThreadPageResponse and passes it to
 * the downstream collector. Order matters: the ticket-expire check comes first, then the codec
 * decides how the body becomes text, then the code and message are read, and data is decoded only
 * for code 0. Timeouts, parse errors, failure codes and absent data each surface as an
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.MessageThreadPageResponse
import java.net.SocketTimeoutException

class ResponseDecodingCollector(
    @JvmField val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Response value throws ClassCastException here, outside the try blocks, so it is
        // not wrapped.
        val response = value as Response

        // A non-empty ticket-expire header stops processing before the body is read.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }

        val body = response.body
        val root: JsonObject
        var code = -1
        var codeAsLong = 0L
        var message: String? = null
        try {
            // The X-Crucio-Codec header selects how the body text is encoded
            val rawText = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> li.etc.c.p.T.d(body.bytes()).decodeGzip()
                2 -> li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).decodeGzip()
                else -> ""
            }
            root = JsonHolder.json.parseToJsonElement(rawText).jsonObject
            // A missing code becomes -1, which is a failure below. A non-primitive code, or one
            // outside the Int range, throws and is wrapped as an IO exception.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            codeAsLong = root["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg is used; a JSON null value yields null.
            message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // Any failure data is re-serialized to a JSON string and attached to the
                // exception.
                val dataOriginJson = root["data"]
                var dataOriginString: String? = null
                if (dataOriginJson != null) {
                    dataOriginString = JsonHolder.json.encodeToString(JsonElement.serializer(), dataOriginJson)
                }
                throw ApiResponseException.Companion.createFailureCodeException(code, message, dataOriginString)
            }
            val dataJson = root["data"]
            val data = if (dataJson != null) {
                JsonHolder.json.decodeFromJsonElement(MessageThreadPageResponse.serializer(), dataJson)
            } else {
                null
            }
            ApiResponse(code = code, message = message, timestamp = codeAsLong, data = data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        val data = apiResponse.data
        if (data != null) {
            downstream.emit(data)
        } else {
            // Code 0 with no data field throws here instead of emitting null.
            throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)
        }
    }
}
