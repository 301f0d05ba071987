/*
 * Decodes each upstream Response into an ApiResponse2 of ItemListData, then emits to the
 * downstream collector the single item whose uuid matches the list's own uuid. Header check, body
 * decoding and envelope validation run in emit inside one try that converts any failure to an
 * ApiResponseException. The item lookup runs after that try.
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
import unnamed.AiSkinBean
import unnamed.ItemListData
import unnamed.FileUtils
import unnamed.JsonConfig

class UpdateSkinCollector(private val downstream: FlowCollector<AiSkinBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire: CharSequence? = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            // A non-empty expiry header fails at once, before the body is read.
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val response: ApiResponse2<ItemListData> = try {
            // X-Crucio-Codec: 0 明文，1 编码字节，2 Base64 包裹的编码字节
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec number yields an empty string, which fails to parse here and is
            // wrapped through fromThrowable.
            val jsonObject = JsonConfig.getJson().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and is reported as an API error, while a non-numeric code
            // throws here and is wrapped through fromThrowable.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes priority over message, and a key holding JSON null gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            // Decoding happens only for code 0; a data shape that does not fit ItemListData throws
            // and is wrapped via fromThrowable, and an absent data key leaves this null.
            val data = jsonObject["data"]?.let {
                JsonConfig.getJson().decodeFromJsonElement(ItemListData.serializer(), it)
            }
            ApiResponse2(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            // Rethrown as is, so errors raised above keep their kind instead of becoming
            // fromThrowable.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // A success without data still fails, for example {"code":0} gives emptyData(0, null),
        // since neither msg nor message is present.
        val listData = response.data ?: throw ApiResponseException.emptyData(response.code, response.message)
        // If no item matches the skin uuid, error() throws IllegalStateException, outside the
        // wrapping above.
        val current = listData.items.firstOrNull {
            // Example: items with uuids a and b under list uuid b emit the b item; if uuids
            // repeat, only the first match is taken.
            it.uuid == listData.uuid
        } ?: error("Required value was null.")
        // Each Response that passes every check yields exactly one emitted item.
        downstream.emit(current)
    }
}
