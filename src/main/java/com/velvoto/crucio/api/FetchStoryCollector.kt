/*
 * Turns each HTTP response into a StoryResponse for the downstream collector. It uses the same
 * envelope handling as ChatSettingCollector and differs only in the type that data decodes to. The
 * order is fixed: ticket check, body decoding by codec, JSON parsing, code check, then data
 * decoding. Every exception inside the parse step leaves as an ApiResponseException: timeouts
 * become timeout(), API errors pass through, and anything else goes through fromThrowable.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.InteractiveData as StoryResponse

class FetchStoryCollector(
    private val downstream: FlowCollector<StoryResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value of the ticket-expire header aborts before the body is touched.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val result = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val xcCodec = response.header("X-Crucio-Codec")
            // The codec number picks the path: 0 reads the body as a string, and 1 passes the raw
            // bytes through T.d. With 2, the body is Base64-decoded without line wrapping first,
            // then passed through T.d.
            val plain = when (xcCodec?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(plain).jsonObject
            // The code field is read twice, as int for the error check and as long for the
            // response. A code too large for int therefore fails here even though the long read
            // would succeed.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // Any non-zero code is an error. The data element, if present, is re-serialised to a
            // JSON string and attached to the exception for callers to inspect.
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString<JsonElement>(it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement<StoryResponse>(it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Only a non-null decoded StoryResponse reaches downstream. A code-0 reply without data
        // raises emptyData carrying its code and message.
        val data = result.data ?: throw ApiResponseException.emptyData(result.code, result.msg)
        downstream.emit(data)
    }
}
