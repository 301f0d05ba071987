/*
 * Decodes each upstream okhttp Response as a JSON envelope and emits just the boolean is_following
 * field of its data object. The steps run in order: ticket-expiry header check, body decoding by
 * codec header, parsing, zero-code check, then the data read. Decoding and parsing errors become
 * ApiResponseException variants, but the final field lookup sits outside that wrapping.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

class FollowToggleResponseCollector(
    @JvmField val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val apiResponse = value as Response

        // 检查ticket过期
        val extractExpire = apiResponse.header("X-Crucio-Ticket-Expire")
        // Any non-empty expiry header aborts before the body is read.
        if (!extractExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = apiResponse.body
        val responseObj: ApiResponse<JsonObject?> = try {
            // 根据编码类型解码响应
            val codec = apiResponse.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val newValue: String = when (codec) {
                0 -> body.string()
                // Codec 1 passes the raw bytes through li.etc.c.p.T.d and gunzips the result;
                // codec 2 first Base64-decodes the body without line wrapping.
                1 -> FileUtils.gunzipToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // 解析JSON响应
            val decoder: Json = JsonHolder.json
            val jsonEle: JsonObject = decoder.parseToJsonElement(newValue).jsonObject

            // A missing code becomes -1, so the zero check below treats it as a failure.
            val code: Int = jsonEle["code"]?.jsonPrimitive?.int ?: -1
            val longCode: Long = jsonEle["code"]?.jsonPrimitive?.long ?: 0L
            // A msg key wins even when its value is null.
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
            val data: JsonObject? = if (element != null) {
                val jsonObj: JsonObject? = element as? JsonObject
                jsonObj ?: decoder.decodeFromJsonElement(JsonObject.serializer(), element)
            } else {
                null
            }

            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // This catch comes first so the failure-code exception raised above keeps its type
            // instead of being rewrapped by the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val data = responseObj.data
        if (data == null) {
            throw ApiResponseException.Factory.createDataNullException(responseObj.code, responseObj.message)
        }

        // For example, data {"is_following":true} emits true, and a null or non-boolean primitive
        // emits false, while a missing key throws from getValue outside the wrapping try.
        val isFollowing = data.getValue("is_following").jsonPrimitive.booleanOrNull ?: false
        downstream.emit(isFollowing)
    }
}
