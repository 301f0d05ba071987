/*
 * Turns each OkHttp Response reaching this collector into one decoded LikeBean and emits it
 * downstream, or throws an ApiResponseException. The steps run in a fixed order: the ticket-expire
 * header check, then body decoding chosen by the X-Crucio-Codec header, then JSON parsing into an
 * envelope of code, message and data, then the code check and the decoding of data. Every error
 * raised inside the parsing step is turned into an ApiResponseException subtype, so callers of the
 * flow need to handle only that one exception family.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.LikeBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException

/**
 * 对象响应处理 Collector
 */
class ObjectResponseCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 检查票据过期
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // Any non-empty header value, for example "1", stops the call here, before the body is
            // read.
            throw ApiResponseException.createTicketExpireException()
        }

        // The catch clauses go from specific to general. Exceptions already built below are
        // rethrown unchanged, a timeout while reading the body becomes a timeout exception, and
        // anything else, such as a malformed JSON body, becomes an IO exception.
        val apiResponse = try {
            // 获取编解码类型
            val codecType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // 获取响应体字符串
            val bodyString = when (codecType) {
                // A missing or non-numeric codec header falls back to 0, meaning plain text. An
                // unknown codec yields an empty string, which fails to parse and so surfaces as an
                // IO exception.
                0 -> response.body.string()
                1 -> FileUtils2.gunzipToString(
                    CryptoCodec.decode(response.body.bytes())
                )
                // Codec 2 is codec 1 with a Base64 text layer first: Base64 decode, then
                // CryptoCodec.decode, then gunzip.
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.decode(Base64.decode(response.body.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }

            // 解析 JSON
            val jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, so an envelope without a code is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L

            // 获取 message
            val message = when {
                "msg" in jsonObject -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                "message" in jsonObject -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // 检查 code
            if (code != 0) {
                // The raw data element, if there is one, is written back to a JSON string and
                // carried on the exception.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            // 解析 ActionCallback
            val actionCallback = if ("data" in jsonObject) {
                JsonHolder.json.decodeFromJsonElement<LikeBean>(jsonObject["data"]!!)
            } else {
                null
            }

            ApiResponse(code, message, time, actionCallback)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only when code is 0. If data is absent, a data-null exception with the code and
        // message is thrown instead of emitting null.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
