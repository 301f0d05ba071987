/*
 * Turns each HTTP response into a UgcStoryReviewProgressResponse for a downstream collector, using
 * the same steps as MatchingItemCollector. It rejects an expired ticket, decodes the body per
 * X-Crucio-Codec, parses the envelope and checks the business code. It then emits the data object
 * unchanged, with no user lookup. Every failure along the way surfaces as an ApiResponseException.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcStoryReviewProgressResponse
import java.net.SocketTimeoutException

class ResponseDataCollector22(private val downstream: FlowCollector<UgcStoryReviewProgressResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 1. 检查票据并获取原始数据
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // Any non-empty value of this header ends processing before the body is read.
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body

        val baseResponse = try {
            // 2. 根据 X-Crucio-Codec 响应头解码并解析响应体
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val string = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(string).jsonObject
            // For example, {"code":0,"msg":"ok","data":{...}} gives code 0 and message ok. A
            // missing code gives -1 and so takes the failure path, while codeLong falls back to 0.
            // A non-integer code makes the accessor throw, which lands in the generic catch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // 3. 检查业务码
            if (code != 0) {
                // The raw data element, if present, is re-encoded as a JSON string and passed
                // along with the code and message.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            ApiResponse(
                code,
                message,
                codeLong,
                jsonObject["data"]?.let { json.decodeFromJsonElement(UgcStoryReviewProgressResponse.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Errors from reading, decrypting, parsing and deserializing all end here; socket
            // timeouts are split out just above.
            throw ApiResponseException.createResponseIOException(e)
        }

        // 4. 检查 data 是否为 null
        val data2 = baseResponse.data
            ?: throw ApiResponseException.createDataNullException(
                baseResponse.code,
                baseResponse.message
            )

        // 5. 返回最终数据
        downstream.emit(data2)
    }
}
