/*
 * Converts each upstream HTTP response into a StoryRecommendResponse for the downstream collector,
 * or throws an ApiResponseException. emit first rejects responses carrying the ticket-expire
 * header. It then decodes the body according to the codec header, parses the JSON envelope, checks
 * its code and decodes the data field. Every failure during decoding is remapped through one of
 * the ApiResponseException factories, so callers only ever see that exception type.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StoryRecommendResponse
import java.net.SocketTimeoutException

/**
 * 推荐故事响应收集器包装类
 */
class RecommendStoryCollector(
    @JvmField val downstream: FlowCollector<StoryRecommendResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of the expire header aborts before the body is read.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            val responseBody = value.body
            val apiResponse = try {
                // 按 X-Crucio-Codec 头的取值解码响应体
                val content = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> responseBody.string()
                    1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(responseBody.bytes()))
                    2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val json = JsonHolder.json
                val jsonObject = json.parseToJsonElement(content).jsonObject
                // A missing code becomes -1 and is reported as an API error; a code that is not an
                // integer throws and ends up as an IO exception.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins whenever the key exists, even when its value is JSON null.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.createApiErrorException(code, message, errorData)
                }
                val responseData = jsonObject["data"]?.let {
                    json.decodeFromJsonElement(StoryRecommendResponse.serializer(), it)
                }
                ApiResponse(code, message, longCode, responseData)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
            val data = apiResponse.data
            if (data != null) {
                downstream.emit(data)
            } else {
                throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
            }
        } else {
            throw ApiResponseException.createTicketExpireException()
        }
    }
}
