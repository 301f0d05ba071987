/*
 * Reads each upstream OkHttp Response, checks its ticket-expiry header, decodes the body as the
 * X-Crucio-Codec header selects and parses it as a JSON object. A zero "code" forwards Unit
 * downstream; any other code, or any failure while decoding or parsing, is rethrown as an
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

class PurchaseResponseCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast is outside both try blocks, so a value that is not a Response throws
        // ClassCastException instead of an ApiResponseException.
        val response = value as Response
        ResponseInterceptor.checkTicketExpireHeader(response)
        val body = response.body
        val json = JsonHolder.json
        var code = -1
        var message: String? = null
        // The first try either assigns rootObj or throws, so the read in the second try always
        // finds it set.
        lateinit var rootObj: JsonObject
        var payload = 0L
        try {
            // The header defaults to 0, plain text; 1 decodes then gunzips the raw bytes, 2
            // Base64-decodes them first. An unknown codec yields "", whose parse fails and becomes
            // an IO exception.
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
            // Takes the same "code" field a second time, as a long.
            payload = rootObj["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                // When both keys exist, "msg" is used and "message" is ignored.
                rootObj.containsKey("msg") -> rootObj["msg"]?.jsonPrimitive?.contentOrNull
                rootObj.containsKey("message") -> rootObj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: Throwable) {
            if (e is ApiResponseException) throw e
            else if (e is SocketTimeoutException) throw ApiResponseException.createResponseTimeoutException(e)
            else throw ApiResponseException.createResponseIOException(e)
        }
        try {
            if (code != 0) {
                val jsonData = rootObj["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                // A body {"code":3,"data":[1]} throws with code 3, a null message and data "[1]".
                throw ApiResponseException.createFailureCodeException(code, message, jsonData)
            }
            val apiResponse = ApiResponse(code, message, payload, null)
        } catch (e: Throwable) {
            if (e is ApiResponseException) throw e
            else if (e is SocketTimeoutException) throw ApiResponseException.createResponseTimeoutException(e)
            else throw ApiResponseException.createResponseIOException(e)
        }
        // Callers receive Unit; nothing from the JSON body is forwarded.
        downstream.emit(Unit)
    }
}
