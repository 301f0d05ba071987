/*
 * Turns each HTTP response into either a Unit emission downstream or an ApiResponseException. The
 * collector rejects responses carrying an expiry header, then decodes the body as the numeric
 * codec header selects, parses it as JSON and checks its code. Only code 0 reaches the downstream
 * collector; any other code becomes a business exception carrying the message and the
 * re-serialized data. Timeouts and other failures while decoding or parsing are converted into
 * ApiResponseException variants.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.ApiDefaults

class SendCollectionGiftCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val instance = ApiDefaults.instance
        val expire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty expiry header aborts before the body is read; the throw sits outside the
        // try, so it is not rewrapped.
        if (!expire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            val codec = value.header("X-Crucio-Codec")
            // A missing or non-numeric header, e.g. "abc", falls back to 0.
            val coder = codec?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val content = when (coder) {
                0 -> {
                    body.string()
                }
                1 -> {
                    val byteArray = body.bytes()
                    val plainBytes = ByteDecoder.Inflater.inflate(byteArray)
                    FileUtils.toText(plainBytes)
                }
                2 -> {
                    val base64ByteArray = body.bytes()
                    val byteArray = Base64.decode(base64ByteArray, Base64.NO_WRAP)
                    val plainBytes = ByteDecoder.Inflater.inflate(byteArray)
                    FileUtils.toText(plainBytes)
                }
                else -> ""
            }
            // An unknown codec yields an empty string, which fails to parse here and ends up as an
            // unknown exception.
            val jsonObject = JsonConfig.json().parseToJsonElement(content).jsonObject
            // A missing code defaults to -1, so it counts as a business error below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message"; a key holding JSON null still gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataJson = jsonObject["data"]?.let {
                    val json = JsonConfig.json()
                    json.encodeToString(it)
                }
                throw ApiResponseException.business(code, message, dataJson)
            }
            // The response carries no payload; the data element is not decoded
            jsonObject["data"]
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // Outside the try, so failures raised by the downstream collector propagate unwrapped.
        collector.emit(Unit)
    }
}
