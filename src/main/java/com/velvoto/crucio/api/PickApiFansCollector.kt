/*
 * Turns each upstream OkHttp response into one UserFan for the downstream collector. emit checks a
 * ticket-expiry header, decodes the body according to the codec header, parses the JSON envelope,
 * rejects nonzero codes and decodes the data field. Failures inside the parsing block are mapped
 * to ApiResponseException in one place.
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
import unnamed.UserFan
import java.net.SocketTimeoutException

class PickApiFansCollector(private val collector: FlowCollector<UserFan>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value of this header aborts before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        response.body.let {
            // Failures raised in this block are mapped below: ApiResponseException passes through
            // unchanged, timeouts become socketTimeout, and anything else goes through
            // fromThrowable.
            val unnamed = runCatching {
                // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64-wrapped encoded bytes
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unrecognized codec yields empty text, which fails JSON parsing and so ends up
                // wrapped by fromThrowable.
                val text = when (codec) {
                    0 -> it.string()
                    1 -> FileUtils.decodeToString(ByteDecoder.decode(it.bytes()))
                    2 -> FileUtils.decodeToString(ByteDecoder.decode(Base64.decode(it.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }

                val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
                // A missing code becomes -1, so an envelope without "code" is treated as an error
                // below.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins over "message" whenever its key exists, even if its value is null.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }

                if (code != 0) {
                    // The data field, if present, is re-serialized to a JSON string so the
                    // exception carries it.
                    val errorData = jsonObject["data"]?.let { element ->
                        JsonConfig.json().encodeToString(JsonElement.serializer(), element)
                    }
                    throw ApiResponseException.responseError(code, message, errorData)
                }

                val data = jsonObject["data"]?.let { element ->
                    JsonConfig.json().decodeFromJsonElement(UserFan.serializer(), element)
                }
                ApiResponse2(code, message, longCode, data)
            }.getOrElse { ex ->
                when (ex) {
                    is ApiResponseException -> throw ex
                    is SocketTimeoutException -> throw ApiResponseException.socketTimeout(ex)
                    else -> throw ApiResponseException.fromThrowable(ex)
                }
            }

            // A zero-code envelope with null or absent data still fails, via missingData.
            collector.emit(unnamed.data ?: throw ApiResponseException.missingData(unnamed.code, unnamed.msg))
        }
    }
}
