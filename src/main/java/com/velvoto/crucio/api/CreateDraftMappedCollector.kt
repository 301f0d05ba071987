/*
 * Turns each HTTP response of a draft-creation call into the new draft's UUID string and passes it
 * downstream. A ticket-expire header fails fast before the body is read. Otherwise the body is
 * decoded according to the codec header and parsed as a JSON envelope, and a nonzero code becomes
 * an ApiResponseException. Every failure inside the parsing block reaches the caller as an
 * ApiResponseException, with socket timeouts mapped separately.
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
import okhttp3.Response
import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

internal class CreateDraftMappedCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header, whatever it says, aborts the response before the
        // body is touched.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val apiResponse = try {
            // The codec header selects how the body is encoded: plain, encoded, or Base64 + encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec such as 3 yields an empty string, which fails to parse and surfaces
            // as a wrapped error.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.asString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.asString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // The .jsonObject accessor throws if the top level is an array or primitive, so only
            // an object envelope gets through.
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and so counts as failure, while a code that does not fit
            // in an Int throws and is wrapped. The same field is read again as a Long for
            // ApiResponse2.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg wins over message.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // On failure the data element is re-serialized to JSON text so the exception can
                // carry it alongside code and msg.
                val dataJson = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.create(code, msg, dataJson)
            }
            val dataElement = jsonObject["data"]
            val data = dataElement?.let {
                // Decoding a non-object data element throws, which is caught and wrapped below.
                it as? JsonObject ?: JsonConfig.defaultJson().decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse2(code, msg, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // This check sits outside the try, so a missing data field reaches the caller as emptyData
        // rather than wrapped.
        val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.msg)
        // getValue throws if the key is absent, and .content gives the primitive's text.
        val draftUuid = data.getValue("new_story_highlight_draft_uuid").jsonPrimitive.content
        downstream.emit(draftUuid)
    }
}
