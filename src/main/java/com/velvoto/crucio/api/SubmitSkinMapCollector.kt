/*
 * Accepts a raw OkHttp Response and emits Unit when the server reports success, ignoring any data
 * payload. The public emit casts the incoming item to Response and hands it to the private
 * overload. That overload checks the ticket-expire header, converts the body to JSON text
 * according to its codec, and extracts code and message. A nonzero code raises a failure exception
 * carrying the serialized data. Problems inside the two guarded blocks are normalized into
 * ApiResponseException, and downstream receives Unit only for a zero code.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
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
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class SubmitSkinMapCollector(@JvmField val downstream: FlowCollector<Unit?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // An upstream item that is not a Response throws ClassCastException here, unwrapped.
        emit(downstream, value as Response)
    }

    private suspend fun emit(downstream: FlowCollector<Unit?>, response: Response) {
        val endpoint = response.header("X-Crucio-Ticket-Expire")
        // A non-empty expire header throws before the body is touched.
        if (endpoint != null && endpoint.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val content = response.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val longCode: Long
        val str: String?
        try {
            // The codec header selects how the body bytes are turned into JSON text
            val string = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // With no or non-numeric codec header this plain-text branch is used. Codec 1
                // decodes the bytes with li.etc.c.p.T.d, and codec 2 first Base64-decodes them.
                0 -> content.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(content.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(content.bytes(), 2)))
                else -> ""
            }
            json = JsonHolder.json
            // Empty text from an unrecognized codec fails to parse here and is wrapped by
            // createResponseException.
            jsonObject = json.parseToJsonElement(string).jsonObject
            // A missing code defaults to -1 and is later treated as failure, while longCode
            // defaults to 0L.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If the msg key exists its content is used, even when null; message is read only when
            // msg is absent.
            str = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseException(e)
        }
        try {
            // Any code other than 0 fails. For example, code 2 with no data field throws with
            // dataJson still null.
            if (code != 0) {
                var dataJson: String? = null
                val element = jsonObject["data"]
                if (element != null) {
                    dataJson = json.encodeToString(JsonElement.serializer(), element)
                }
                throw ApiResponseException.createFailureCodeException(code, str, dataJson)
            }
            jsonObject["data"]
            ApiResponse<Unit>(code, str, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseException(e)
        }
        // Emitted only after a zero code. The ApiResponse built above is not used further.
        downstream.emit(Unit)
    }
}
