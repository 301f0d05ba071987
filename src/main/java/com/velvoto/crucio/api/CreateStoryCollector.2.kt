/*
 * Turns an OkHttp response into a new story UUID and emits it to the wrapped string collector. The
 * body is decoded according to a codec header and parsed as a JSON envelope. A zero code is
 * required, and the UUID is then read from the "data" object. Failures while decoding or parsing
 * are raised as ApiResponseException.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2

internal class CreateStoryCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts before the body is read, whatever the body
        // holds.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val apiResult = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec yields empty text, which fails to parse and ends up wrapped by
            // fromThrowable.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(text).jsonObject
            // A missing code reads as -1 and is treated as an error. A non-integer code makes int
            // throw, and the generic catch wraps that.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes priority over "message" when both keys exist. A JSON null value gives a
            // null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The error payload is re-serialized to a JSON string so it can travel inside the
                // exception.
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                it as? JsonObject ?: JsonProvider.json().decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // A success without "data" still fails, carrying the code and message.
        val result0: JsonObject = apiResult.data
            ?: throw ApiResponseException.emptyData(apiResult.code, apiResult.message)
        // getValue throws when the key is missing, and checkNotNull throws when the value is JSON
        // null. Both happen outside the try, so they are not converted to ApiResponseException.
        val storyUuid = checkNotNull(result0.getValue("new_ugc_story_uuid").jsonPrimitive.contentOrNull)
        collector.emit(storyUuid)
    }
}
