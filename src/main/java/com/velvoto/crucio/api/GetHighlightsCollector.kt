/*
 * Turns one HTTP response into a highlights page and forwards it downstream. The response is
 * checked for an expired ticket, and its body is decoded according to the codec header. The body
 * is then parsed as a JSON envelope with code, message and data, and the data is decoded into the
 * page. Any failure leaves as an ApiResponseException.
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
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.VideoHighlightPageResponse as HighlightsBody
import unnamed.JsonConfig

class GetHighlightsCollector(private val collector: FlowCollector<HighlightsBody>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty expire header aborts before the body is read.
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val apiResponse = try {
            // A missing or non-numeric codec header falls back to 0, the plain-text body.
            val codecNum = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 1: encoded bytes, 2: Base64 of encoded bytes
            val stringBody = when (codecNum) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonRoot = JsonConfig.json().parseToJsonElement(stringBody).jsonObject
            // A missing code becomes -1, so an envelope without one is treated as an error.
            val code = jsonRoot["code"]?.jsonPrimitive?.int ?: -1
            val status = jsonRoot["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg wins over message.
            val message = if (jsonRoot.containsKey("msg")) jsonRoot["msg"]?.jsonPrimitive?.contentOrNull else if (jsonRoot.containsKey(
                    "message"
                )
            ) jsonRoot["message"]?.jsonPrimitive?.contentOrNull else null
            if (code != 0) {
                // The data element, if present, is re-encoded to a JSON string and handed to the
                // error.
                val redirectTo = jsonRoot["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.responseError(code, message, redirectTo)
            }
            val data = jsonRoot["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(HighlightsBody.serializer(), it)
            }
            ApiResponse(code, message, status, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // A zero code with null or absent data still fails, as emptyData.
        val data = apiResponse.data
            ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)

        collector.emit(data)
    }
}
