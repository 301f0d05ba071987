/*
 * Turns one HTTP response into a story collection page and emits it downstream. The expire header
 * is checked first. The body is then decoded according to the codec header and parsed as a JSON
 * envelope holding code, msg or message, and data. Only a zero code with non-null data reaches the
 * downstream collector. Every failure leaves as an ApiResponseException.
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
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StoryCollectionPageResponse

/**
 * 响应解析：合集数据
 */
class CollectionResponseCollector2(private val downstream: FlowCollector<StoryCollectionPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty expire header aborts before the body is read, so no parsing happens for an
        // expired ticket.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val body = value.body

        val result = try {
            // 按 X-Crucio-Codec 头解码响应体
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyText = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyText).jsonObject
            // A missing code becomes -1 and therefore counts as a failure. A non-integer code
            // throws here and is wrapped as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // msg takes priority over message, even when msg is JSON null.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The raw data element is serialized back to text so the failure exception can
                // carry it.
                val dataText = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataText)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(StoryCollectionPageResponse.serializer(), it)
            }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This sits outside the try, so a response with code 0 and no data raises its own
        // data-null error instead of an IO error.
        val data = result.data ?: throw ApiResponseException.createDataNullException(result.code, result.message)

        downstream.emit(data)
    }
}
