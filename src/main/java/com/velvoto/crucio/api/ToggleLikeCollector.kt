/*
 * Turns each HTTP response from an upstream flow into a LikeBean for the downstream collector, or
 * throws an ApiResponseException. The body is decoded according to a codec header and parsed as a
 * JSON envelope holding code, message and data. Only a zero code with a present data payload
 * reaches downstream; every failure along the way is rethrown as one of the exception's factory
 * kinds.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.LikeBean
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response

class ToggleLikeCollector(private val downstream: FlowCollector<LikeBean>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value of this header aborts before the body is read, so an expired ticket
        // wins even over a valid body.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val apiResult = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codecVersion = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A codec value outside 0 to 2 yields an empty string, whose parse throws and is
            // reported through the unknown branch.
            val jsonStr = when (codecVersion) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(jsonStr).jsonObject
            // A missing code becomes -1 and so counts as an error; a code that is not an integer
            // makes int throw, which is reported as unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key wins whenever it exists, even with a null value; message is read only
            // when msg is absent.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The error payload is passed on re-serialized as a JSON string, or as null when
                // there is no data key.
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, msg, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(LikeBean.serializer(), it)
            }
            ApiResponse2(code, msg, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(cause = e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(cause = e)
        }

        // A zero code without a data key still fails here, carrying that code and message.
        val data = apiResult.data ?: throw ApiResponseException.nullData(apiResult.code, apiResult.msg)
        downstream.emit(data)
    }
}
