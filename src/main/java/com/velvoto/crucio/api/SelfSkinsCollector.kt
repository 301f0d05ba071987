/*
 * Decodes each upstream okhttp Response into a SelfSkinList page and hands only its data to the
 * wrapped collector. The ticket-expire header is checked before the body is read. The body is then
 * decoded according to the codec header and parsed as a JSON envelope of code, message and data. A
 * non-zero code or a missing data field ends the flow with an ApiResponseException, and so does
 * any other parse or read failure.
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
import unnamed.ApiResponse
import unnamed.JsonConfig
import unnamed.AiSkinPageResponse as SelfSkinList
import unnamed.FileUtils2

class SelfSkinsCollector(val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Response value fails this cast before the try block, so it is not wrapped as an
        // ApiResponseException.
        val resp = value as Response
        val header: String? = resp.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value aborts the flow, and the body is never read.
        if (!header.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = resp.body
        val parsed: ApiResponse<SelfSkinList>
        try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 encoded and Base64
            val codec = resp.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json.parseToJsonElement(text).jsonObject
            // A missing "code" becomes -1 and so is reported as an API error; a code outside Int
            // range makes int throw, which is caught below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" when both keys exist, and a JSON null value gives a null
            // message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json.decodeFromJsonElement(SelfSkinList.serializer(), it)
            }
            parsed = ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // This check sits outside the try block, so emptyData reaches the caller unwrapped.
        val data = parsed.data ?: throw ApiResponseException.emptyData(parsed.code, parsed.message)
        collector.emit(data)
    }
}
