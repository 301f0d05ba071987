/*
 * Converts each HTTP Response into a StoryFeedResponse that is emitted downstream. The steps run
 * in a fixed order: the expired-ticket header check, body decoding chosen by X-Crucio-Codec, JSON
 * envelope parsing, the code check, and finally decoding the data field into StoryFeedResponse.
 * Each stage wraps its failures as ApiResponseException, turning timeouts into timeout exceptions
 * and anything else into IO exceptions, while an existing ApiResponseException passes through
 * untouched. A zero code with no data also fails instead of emitting.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StoryFeedResponse
import java.net.SocketTimeoutException
import li.etc.c.CryptoCodec

class StoryPageResponseCollector(private val downstream: FlowCollector<StoryFeedResponse>) : FlowCollector<Response> {
    @Suppress("GrazieInspection")
    override suspend fun emit(value: Response) {
        // 尝试从 Response Header 中获取 X-Crucio-Ticket-Expire 值，如果存在且不为空说明用户凭证过期
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val bodyString: String
        try {
            val body = value.body

            // If the header is absent or cannot be parsed, it falls back to 0, and the body is
            // read as plain text.
            val code = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // An unknown codec gives an empty string; parsing then throws, and the error is
            // reported as a response IO exception.
            bodyString = when (code) {
                0 -> {
                    body.string()
                }

                1 -> {
                    FileUtils2.gunzipToString(
                        CryptoCodec.instance.decode(body.bytes())
                    )
                }

                2 -> {
                    // Codec 2 bodies are Base64 without line wraps, so they are decoded to bytes
                    // before going through the same CryptoCodec and gunzip path as codec 1.
                    val decodeBytes = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(
                        CryptoCodec.instance.decode(decodeBytes)
                    )
                }

                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the Throwable branch does not rewrap an exception that is already
            // classified.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val response: ApiResponse<StoryFeedResponse?>
        val jsonObject: JsonObject
        val responseCode: Int
        val responseMessage: String?
        val responseTs: Long
        try {
            jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code field maps to -1, which counts as a failure below. A non-integer code
            // throws here and becomes an IO exception.
            responseCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            responseTs = jsonObject["code"]?.jsonPrimitive?.long ?: 0L

            // The "msg" key is preferred, and "message" is read only when "msg" is absent
            // altogether.
            responseMessage = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            // code 响应错误，使用 data 组成错误信息
            if (responseCode != 0) {
                // On failure, data is kept as its JSON text for the exception; if the data key is
                // missing, the text is null.
                val dataString = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(
                    responseCode, responseMessage, dataString
                )
            }

            val data = jsonObject["data"]?.let {
                // If the data does not match the shape of StoryFeedResponse, decoding throws a
                // serialization error, which is caught below as an IO exception.
                JsonHolder.json.decodeFromJsonElement<StoryFeedResponse>(it)
            }

            response = ApiResponse<StoryFeedResponse?>(responseCode, responseMessage, responseTs, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // apiResponse Data 可能为 null，为 null 时抛出异常
        val data = response.data
        // A success code without a usable data value still fails here, and the exception carries
        // the envelope's code and message.
        if (data == null) {
            throw ApiResponseException.createDataNullException(response.code, response.message)
        } else {
            // Emitted outside the try blocks, so exceptions from the downstream collector
            // propagate without being rewrapped.
            downstream.emit(data)
        }
    }
}
