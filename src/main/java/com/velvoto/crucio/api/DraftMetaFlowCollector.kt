/*
 * Turns each HTTP response collected from upstream into one VideoDraftMeta for the downstream
 * collector. emit rejects an expired ticket, decodes the body as the codec header says, then reads
 * the code, message and data of the JSON envelope. A nonzero code or missing data throws an
 * ApiResponseException, so only successful envelopes reach downstream.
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
import unnamed.ApiResult
import unnamed.JsonConfig
import unnamed.FileUtils2
import unnamed.VideoDraftMeta
import java.net.SocketTimeoutException

class DraftMetaFlowCollector(private val downstream: FlowCollector<VideoDraftMeta>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This check runs before the body is read, and an empty header value does not count as
        // expired.
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = value.body
        val jsonResult = try {
            // A missing or non-numeric header means 0, plain text. 1 inflates the raw bytes, 2
            // Base64-decodes them before inflating, and any other value leaves nothing to parse,
            // so the parse below throws.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonString = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1 and is handled as an error. A code beyond Int range throws
            // here and surfaces as unexpected.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message"
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // Any data payload is re-serialized to a JSON string so the error can carry it.
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(VideoDraftMeta.serializer(), it)
            }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // This catch must come before the Throwable one, or the apiError thrown above would be
            // rewrapped as unexpected.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unexpected(e)
        }
        // downstream.emit sits outside the try, so its exceptions pass through unwrapped.
        val result = jsonResult.data ?: throw ApiResponseException.dataMissing(jsonResult.code, jsonResult.message)
        downstream.emit(result)
    }
}
