/*
 * Turns each HTTP response from the update-story-background-image call into either a Unit signal
 * or an ApiResponseException. emit first checks the ticket-expiry header, then decodes the body as
 * the codec header says, parses it as JSON and throws on a nonzero code. Only a response that
 * passes every check reaches the downstream collector.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

/**
 * 更新故事背景图片 Response Flow Collector
 */
class UpdateStoryBackgroundImageCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty expiry header aborts before the body is read, whatever its content.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        } else {
            val body = value.body
            try {
                // A missing or non-numeric codec header falls back to 0, meaning plain text.
                val encoding = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val jsonBody = when (encoding) {
                    0 -> {
                        body.string()
                    }

                    1 -> {
                        FileUtils.bytesToString(ByteDecoder.Inflater.decode(body.bytes()))
                    }

                    2 -> {
                        // Codec 2 carries the same inflated payload as Base64 text, so it is
                        // Base64-decoded first and then inflated.
                        FileUtils.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    }

                    else -> {
                        ""
                    }
                }
                // An unknown codec yields an empty string, which fails to parse here and surfaces
                // through fromThrowable.
                val jsonObject = JsonConfig.json().parseToJsonElement(jsonBody).jsonObject
                // A missing code becomes -1, so the check below treats it as an error.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                // The long value is read from the same "code" key
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // When both keys exist, "msg" is used in preference to "message".
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    val dataJson = jsonObject["data"]
                    val detail = if (dataJson == null) {
                        null
                    } else {
                        // The data element is re-encoded as a JSON string and used as the error
                        // detail. With no data, the detail is null.
                        JsonConfig.json().encodeToString(JsonElement.serializer(), dataJson)
                    }
                    throw ApiResponseException.apiError(code, message, detail)
                }
                val dataJson = jsonObject["data"]
                ApiResponse2(code, message, longCode, null)
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so the catch-all below does not wrap errors that this block
                // raised itself.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.fromTimeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
            // Kept outside the try so that exceptions from the downstream collector are not
            // converted into ApiResponseException.
            downstream.emit(Unit)
        }
    }
}
