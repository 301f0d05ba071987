/*
 * Turns each Response collected from an upstream flow into one StoryUuidsResult and passes it to
 * the wrapped downstream collector. A ticket-expiry header fails the call first. Otherwise the
 * body is decoded according to its codec and the JSON envelope's code, message and data are read.
 * Every failure surfaces as an ApiResponseException. Downstream sees data only for a zero code
 * with non-null data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.MomentEditorAllStoriesResponse as StoryUuidsResult
import unnamed.FileUtils2
import java.net.SocketTimeoutException

internal class AllStoryUuidsFlowCollector(private val downstream: FlowCollector<StoryUuidsResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // This is tested before any body read, and a non-empty value alone ends the call.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) throw ApiResponseException.ticketExpired()

        val body = response.body
        val result = try {
            // The body encoding is selected by the X-Crucio-Codec header
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 feeds raw bytes to T.d, and codec 2 Base64-decodes them first. Other numbers
            // give empty text, which fails parsing and is wrapped below.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(text).jsonObject
            // With no code key this is -1, which counts as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If msg is present it is used, even as JSON null, and message is ignored.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // Example: {"code":3,"message":"y"} has no data, so it yields responseError(3,
                // "y", null).
                val errorData = jsonObject["data"]?.let { JsonProvider.json().encodeToString<JsonElement>(it) }
                throw ApiResponseException.responseError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let { JsonProvider.json().decodeFromJsonElement<StoryUuidsResult>(it) }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // Keeps errors built inside the try from being rewrapped by the generic branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Thrown outside the try, so missingData and downstream errors pass through unwrapped.
        downstream.emit(result.data ?: throw ApiResponseException.missingData(result.code, result.message))
    }
}
