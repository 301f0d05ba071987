/*
 * The header check, codec-based decoding, envelope parsing and zero-code check run in the same
 * order as in FollowToggleResponseCollector. Here, though, data is decoded with
 * SearchAiCharacterPageResponse's serializer and the whole object is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.SearchAiCharacterPageResponse
import unnamed.JsonHolder

/**
 * Turns each upstream okhttp Response into an SearchAiCharacterPageResponse; every failure surfaces as an
 * ApiResponseException.
 */
class ResponseBodyCollector(
    @JvmField val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val apiResponse = value as Response

        // 检查ticket过期
        val extractExpire = apiResponse.header("X-Crucio-Ticket-Expire")
        // Only a null or empty expiry header lets processing continue.
        if (!extractExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = apiResponse.body
        val responseObj: ApiResponse<SearchAiCharacterPageResponse> = try {
            // 根据编码类型解码响应
            val codec = apiResponse.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val newValue: String = when (codec) {
                // A null body makes !! throw, and the Throwable catch turns that into a response
                // IO exception.
                0 -> body!!.string()
                1 -> FileUtils.gunzipToString(li.etc.c.p.T.d(body!!.bytes()))
                2 -> FileUtils.gunzipToString(li.etc.c.p.T.d(Base64.decode(body!!.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // 解析JSON响应
            val decoder: Json = JsonHolder.json
            val jsonEle: JsonObject = decoder.parseToJsonElement(newValue).jsonObject

            // For example, {"code":0,"data":{...}} passes, while a missing code reads as -1 and
            // fails the check.
            val code: Int = jsonEle["code"]?.jsonPrimitive?.int ?: -1
            val longCode: Long = jsonEle["code"]?.jsonPrimitive?.long ?: 0L
            // message is consulted only when no msg key exists at all.
            val message: String? = if (jsonEle.containsKey("msg")) {
                jsonEle["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonEle["message"]?.jsonPrimitive?.contentOrNull
            }

            val element = jsonEle["data"]
            if (code != 0) {
                val dataString = if (element != null) {
                    decoder.encodeToString(JsonElement.serializer(), element)
                } else {
                    null
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataString)
            }
            val data: SearchAiCharacterPageResponse? = if (element != null) {
                // A data element that does not match the serializer, including a JSON null, fails
                // here and is reported as an IO exception.
                decoder.decodeFromJsonElement(SearchAiCharacterPageResponse.serializer(), element)
            } else {
                null
            }

            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // This catch is listed first so the failure-code exception keeps its type instead of
            // being rewrapped.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Code 0 without a data key ends here with the envelope's code and message.
        val invitePageResult = responseObj.data
            ?: throw ApiResponseException.Factory.createDataNullException(responseObj.code, responseObj.message)
        downstream.emit(invitePageResult)
    }
}
