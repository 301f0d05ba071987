/*
 * Turns each HTTP response into one LikeBean for the downstream collector. It rejects expired
 * tickets, decodes the body by codec, and reads a JSON envelope of code, message and data.
 * Failures surface as ApiResponseException.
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
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.LikeBean

class ToggleLikeCommentMapCollector(
    private val collector: FlowCollector<LikeBean>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty value of this header stops processing before the body is read.
        val ticketExpire: CharSequence? = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val apiResult = try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec yields empty text, so parsing fails and surfaces through
            // fromThrowable.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and is treated as an error below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" wins over "message"; a JSON null gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The raw data is re-serialized as text so the error can carry it.
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.defaultJson().decodeFromJsonElement(LikeBean.serializer(), it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the catch-all below does not wrap it a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // A success envelope with no data key still fails, here outside the try.
        val data = apiResult.data
            ?: throw ApiResponseException.emptyData(apiResult.code, apiResult.message)
        // Emitting after the try keeps exceptions thrown downstream from being rewrapped as
        // response errors.
        collector.emit(data)
    }
}
