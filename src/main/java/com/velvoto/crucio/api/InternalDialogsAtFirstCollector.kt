/*
 * Turns each HTTP response from a flow into a StoryDialog for a downstream collector. A response
 * carrying the expiry header is rejected before its body is read; otherwise the body is decoded as
 * the codec header selects and parsed as a JSON envelope holding code, message and data. A nonzero
 * code becomes an API error carrying the re-encoded data, and a zero code has its data decoded and
 * emitted. Failures inside parsing are wrapped as ApiResponseException, with socket timeouts kept
 * as their own kind.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiJson
import unnamed.ApiResponse
import unnamed.StoryDialog
import unnamed.FileUtils2

object InternalDialogsAtFirstCollector {

    class InternalDialogsAtFirstCollector(
        private val collector: FlowCollector<StoryDialog>
    ) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // Any non-empty value aborts here, whatever the body holds.
            if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }

            val body = value.body

            val apiResponse = try {
                // X-Crucio-Codec selects how the body text is decoded
                val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                    2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = ApiJson.json().parseToJsonElement(text).jsonObject
                // A missing "code" gives -1, so an envelope without it is treated as an error.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins over "message" even when its value is JSON null, which leaves the
                // message null.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    val errorData = jsonObject["data"]?.let {
                        ApiJson.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, message, errorData)
                }
                val data = jsonObject["data"]?.let {
                    ApiJson.json().decodeFromJsonElement(StoryDialog.serializer(), it)
                }
                ApiResponse(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unknown(e)
            }

            // A code-0 envelope without data fails here, outside the try, so it is reported as
            // null data rather than unknown.
            collector.emit(apiResponse.data ?: throw ApiResponseException.nullData(apiResponse.code, apiResponse.message))
        }
    }

}
