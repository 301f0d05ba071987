/*
 * Reads each upstream OkHttp Response, checks its ticket-expiry header, decodes the body as the
 * X-Crucio-Codec header selects and parses it as a JSON object. A "code" of 0 sends Unit
 * downstream; any other code, or any decode or parse failure, ends the flow with an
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.ResponseInterceptor
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseCollector19(private val downstream: FlowCollector<Any?>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast sits outside both try blocks, so a value that is not a Response escapes as a
        // ClassCastException rather than an ApiResponseException.
        val response = value as Response
        ResponseInterceptor.checkTicketExpireHeader(response)
        val body = response.body
        val json = JsonHolder.json
        var code = -1
        var message: String? = null
        lateinit var rootObj: JsonObject
        var payload = 0L
        try {
            // A missing or non-numeric header means 0, plain text; 1 decodes then gunzips the
            // bytes; 2 Base64-decodes them first. Any other value gives an empty string, which
            // fails to parse and surfaces as an IO exception.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val content = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            body.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )

                else -> ""
            }
            rootObj = json.parseToJsonElement(content).jsonObject
            code = rootObj["code"]?.jsonPrimitive?.int ?: -1
            // Reads the same "code" field again, as a long.
            payload = rootObj["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                // "msg" takes precedence over "message"; a non-primitive value makes jsonPrimitive
                // throw.
                rootObj.containsKey("msg") -> rootObj["msg"]?.jsonPrimitive?.contentOrNull
                rootObj.containsKey("message") -> rootObj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: Throwable) {
            // Rethrowing ApiResponseException unchanged stops an error that is already built from
            // being wrapped twice.
            if (e is ApiResponseException) throw e
            else if (e is SocketTimeoutException) throw ApiResponseException.createResponseTimeoutException(e)
            else throw ApiResponseException.createResponseIOException(e)
        }
        try {
            if (code != 0) {
                // For {"code":5,"msg":"x","data":{"a":1}} this throws with code 5, message "x" and
                // data "{"a":1}"; a missing code stays -1 and fails here too.
                val jsonData = rootObj["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, jsonData)
            }
            val apiResponse = ApiResponse(code, message, payload, null)
        } catch (e: Throwable) {
            if (e is ApiResponseException) throw e
            else if (e is SocketTimeoutException) throw ApiResponseException.createResponseTimeoutException(e)
            else throw ApiResponseException.createResponseIOException(e)
        }
        // On success only Unit goes on, not the parsed body.
        downstream.emit(Unit)
    }
}
