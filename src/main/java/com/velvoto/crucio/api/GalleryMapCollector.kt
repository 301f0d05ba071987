/*
 * Decodes each upstream OkHttp Response into one GalleryData value for the wrapped collector. emit
 * checks the ticket-expiry header, turns the body into text according to the codec header, and
 * reads the JSON envelope. It then either emits the data field or throws an ApiResponseException,
 * since the decoding step converts every failure to that type.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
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
import unnamed.Discovery2Response as GalleryData
import unnamed.JsonConfig

class GalleryMapCollector<T> constructor(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val realBody: ApiResponse2<GalleryData> = try {
            // 0: 明文，1: 直接解码原始字节，2: 先 Base64 再解码
            val codec = (response.header("X-Crucio-Codec"))?.toIntOrNull() ?: 0
            // Codecs 1 and 2 inflate the bytes before FileUtils.decode produces text; any other
            // value hands the parser an empty string.
            val decompressedString = when (codec) {
                0 -> body.string()
                1 -> FileUtils.decode(ByteDecoder.Inflater.inflate(body.bytes()))
                2 -> FileUtils.decode(ByteDecoder.Inflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonElement = JsonConfig.json().parseToJsonElement(decompressedString).jsonObject
            val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message; a JSON null gives null, and a non-primitive value
            // throws and is wrapped below.
            val msg = when {
                "msg" in jsonElement -> jsonElement["msg"]?.jsonPrimitive?.contentOrNull
                "message" in jsonElement -> jsonElement["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // A missing code counts as -1 and lands here. For example
                // {"code":1001,"message":"x","data":{...}} throws with data re-encoded as a JSON
                // string in extra.
                throw ApiResponseException.responseError(code = code, message = msg, extra = jsonElement["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) })
            }
            val data = jsonElement["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(GalleryData.serializer(), it)
            }
            ApiResponse2(code, msg, timestamp = ts, data = data)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable branch does not wrap the error raised above.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (t: Throwable) {
            throw ApiResponseException.fromThrowable(t)
        }

        @Suppress("UNCHECKED_CAST")
        val result = realBody.data ?: throw ApiResponseException.missingData(code = realBody.code, message = realBody.message)
        downstream.emit(result as T)
    }
}
