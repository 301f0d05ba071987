/*
 * Decodes each upstream OkHttp Response into one PublisherTipsData value for the wrapped
 * collector. The ticket-expiry header is checked first. The codec header then picks how the body
 * becomes text, and the JSON envelope's code decides between emitting data and throwing. Any
 * failure while decoding or parsing surfaces as an ApiResponseException.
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
import unnamed.JsonConfig
import unnamed.PublisherTipsData

class PublisherTipsMapCollector<T> constructor(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty header value throws before any body bytes are consumed.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val realBody: ApiResponse2<PublisherTipsData> = try {
            // 0: 明文，1: 直接解码原始字节，2: 先 Base64 再解码
            val codec = (response.header("X-Crucio-Codec"))?.toIntOrNull() ?: 0
            // Codec 2 Base64-decodes, codec 1 starts directly from raw bytes; both inflate and
            // then decode to text, and unknown codecs give an empty string.
            val decompressedString = when (codec) {
                0 -> body.string()
                1 -> FileUtils.decode(ByteDecoder.Inflater.inflate(body.bytes()))
                2 -> FileUtils.decode(ByteDecoder.Inflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonElement = JsonConfig.json().parseToJsonElement(decompressedString).jsonObject
            val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
            // If both keys exist only msg is read; a null JSON value yields a null message.
            val msg = when {
                "msg" in jsonElement -> jsonElement["msg"]?.jsonPrimitive?.contentOrNull
                "message" in jsonElement -> jsonElement["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // Without a code key the value is -1, so it also fails here; data, if present, is
                // passed back as a JSON string in extra.
                throw ApiResponseException.responseError(code = code, message = msg, extra = jsonElement["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) })
            }
            val data = jsonElement["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(PublisherTipsData.serializer(), it)
            }
            ApiResponse2(code, msg, timestamp = ts, data = data)
        } catch (e: ApiResponseException) {
            // Kept as is so the catch-all below does not rewrap it; a timeout while reading the
            // body becomes a timeout error.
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
