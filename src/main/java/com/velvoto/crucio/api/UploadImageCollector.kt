/*
 * Turns each HTTP response from an image upload into an image bean passed to the downstream
 * collector. emit first rejects a response carrying the ticket-expire header, then decodes the
 * body by codec, parses the JSON envelope and checks its code. Failures while decoding or parsing
 * are rethrown as ApiResponseException, and a success without data raises an invalid-data error.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.FileUtils
import unnamed.ApiResponse2
import unnamed.ImageBean
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class UploadImageCollector(private val collector: FlowCollector<Any>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty value of this header counts as expiry, whatever it contains.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val apiResponse2 = try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 of encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec yields empty text, which fails to parse and so surfaces through
            // fromThrowable.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonConfig.getJson()
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and is treated as an error. A code outside the Int range
            // throws here and is wrapped as a generic failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" when both are present; a JSON null gives null.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // Data is re-encoded to a string so the error can carry the raw payload.
                val dataString = jsonObject["data"]?.let { json.encodeToString<JsonElement>(it) }
                throw ApiResponseException.apiError(code, msg, dataString)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement<ImageBean>(it) }
            ApiResponse2(code, msg, longCode, data)
        } catch (e: ApiResponseException) {
            // Rethrown as is so the generic catch below does not wrap it a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Code zero with absent or null data still fails, keeping the envelope's code and message.
        collector.emit(apiResponse2.data ?: throw ApiResponseException.invalidData(apiResponse2.code, apiResponse2.msg))
    }
}
