/*
 * Turns an HTTP response into a follow state for the wrapped boolean collector. emit first rejects
 * responses that carry the ticket-expire header. It then decodes the body as the codec header says
 * and parses it as a JSON envelope with code, msg or message, and data. A nonzero code raises an
 * API error, and any other failure inside the try is wrapped as an ApiResponseException. On
 * success it reads is_following from data and emits it downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.FileUtils
import unnamed.ApiResponse2
import unnamed.JsonConfig

class ToggleFollowFlowCollector(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // 票据过期。专门处理
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // Any non-empty header value stops processing before the body is read.
            throw ApiResponseException.ticketExpired()
        }

        val typedBody = response.body

        val result = try {
            // The codec header tells how the body must be decoded before it is parsed as JSON
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads the text directly, 1 passes the raw bytes through li.etc.c.p.T.d, and
            // 2 Base64-decodes them first. Any other codec gives "", which fails JSON parsing and
            // is wrapped by the Throwable branch.
            val text = when (codec) {
                0 -> typedBody.string()
                1 -> FileUtils.bytesToString(li.etc.c.p.T.d(typedBody.bytes()))
                2 -> FileUtils.bytesToString(li.etc.c.p.T.d(Base64.decode(typedBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so it is treated as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" wins over "message".
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val dataJson = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataJson)
            }

            val data = jsonObject["data"]?.let {
                it as? JsonObject ?: JsonConfig.defaultJson().decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse2(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // A response with code 0 but no data key still fails, keeping its code and message.
        val data = result.data
            ?: throw ApiResponseException.emptyData(result.code, result.message)

        // getValue sits outside the try, so a missing is_following key escapes unwrapped. A value
        // that is not a boolean, such as "yes", gives false.
        val isFollowing = data.getValue("is_following").jsonPrimitive.booleanOrNull ?: false
        downstream.emit(isFollowing)
    }
}
