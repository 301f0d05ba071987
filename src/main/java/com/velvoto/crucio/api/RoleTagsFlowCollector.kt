/*
 * Turns each HTTP response into one RoleTagList for the downstream collector, or throws an
 * ApiResponseException. After the ticket-expire header check, the body is decoded according to the
 * codec header and parsed as a JSON object, and its code, message and data fields are read. A
 * nonzero code raises an API error that carries the data re-encoded as JSON text. A zero code
 * without data raises an empty-data error.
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
import unnamed.RoleTagList

class RoleTagsFlowCollector(
    private val collector: FlowCollector<RoleTagList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty expire header aborts before the body is read, whatever the body holds.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val apiResponse = try {
            // The body encoding is selected by the codec header
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec yields empty text, which fails to parse and surfaces through
            // fromThrowable.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.instance.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.instance.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so the check below treats it as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When a msg key exists it wins even if its value is null; message is read only when
            // msg is absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(RoleTagList.serializer(), it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        val result = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        // Emitting outside the try lets exceptions from downstream collectors propagate without
        // being wrapped.
        collector.emit(result)
    }
}
