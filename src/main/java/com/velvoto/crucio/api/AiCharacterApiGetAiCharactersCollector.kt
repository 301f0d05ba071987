/*
 * Turns each HTTP response from get_ai_characters into an AiCharacterPageResponse and passes it
 * downstream. A ticket-expiry header aborts before the body is touched. Otherwise the body is
 * decoded per the codec header and the JSON envelope is checked for code 0. Decoding failures are
 * rethrown as ApiResponseException, and only a successfully decoded data object is emitted.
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
import unnamed.AiCharacterPageResponse
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * 用于处理get_ai_characters接口响应的Collector
 */
class AiCharacterApiGetAiCharactersCollector(private val downstream: FlowCollector<AiCharacterPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 检查票据过期头
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value throws ticketExpired; an absent or empty header lets
        // processing continue.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = response.body
        val apiResponse = try {
            // 检查编码方式头
            val codecHeader = response.header("X-Crucio-Codec")
            // An absent or unparsable codec header is treated as 0, meaning the body is read as a
            // plain string.
            val codec = codecHeader?.toIntOrNull() ?: 0
            val json: String = when (codec) {
                0 -> responseBody.string()
                // Codec 1 inflates the bytes directly, while codec 2 first Base64-decodes them
                // without line wrapping. Other codes produce no JSON text, and the resulting parse
                // failure is reported as unknown.
                1 -> FileUtils.fromBytes(ByteDecoder.Inflater.inflate(responseBody.bytes()))
                2 -> FileUtils.fromBytes(ByteDecoder.Inflater.inflate(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // 解析JSON响应
            val jsonElement = JsonConfig.json().parseToJsonElement(json)
            val jsonObject = jsonElement.jsonObject

            // Without a "code" key the value is -1, so the response is treated as an API error
            // rather than success.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // If "msg" exists, it is used even when null; "message" is a fallback only for its
                // absence.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // 检查API响应码
            if (code != 0) {
                // Data is kept as its JSON text so the error includes whatever the server sent.
                val rawDataStr = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, rawDataStr)
            }

            // 解析响应数据
            val dataObject = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(AiCharacterPageResponse.serializer(), it)
            }

            ApiResponse2(code, message, timestamp, dataObject)
        } catch (e: Throwable) {
            // Timeouts map to timeout, existing ApiResponseException passes through, and
            // everything else becomes unknown.
            when (e) {
                is ApiResponseException -> throw e
                is SocketTimeoutException -> throw ApiResponseException.timeout(e)
                else -> throw ApiResponseException.unknown(e)
            }
        }

        val finalData = apiResponse.data
        // Code 0 with no "data" key still fails here, using code 0 and the parsed message.
        if (finalData == null) {
            throw ApiResponseException.fromCodeAndMessage(apiResponse.code, apiResponse.message)
        }
        // Emitted outside the try block, so downstream failures are not converted.
        downstream.emit(finalData)
    }
}
