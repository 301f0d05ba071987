/*
 * Turns a flow of raw OkHttp responses into AddCommentComposite values, one per response. Each
 * response is first checked for an expired ticket. Its body is then read once, decoded according
 * to a codec header and parsed as a JSON object holding code, msg or message, and data. A nonzero
 * code or a missing data field ends collection with an ApiResponseException. Otherwise the data is
 * converted and passed to the wrapped collector.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.AddCommentResponse
import unnamed.AddCommentComposite
import java.net.SocketTimeoutException

/**
 * Maps each HTTP response to one AddCommentComposite, converting all failures into
 * ApiResponseException.
 */
class AddRichComment2Collector(
    private val collector: FlowCollector<AddCommentComposite?>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // This check runs before the body is read, so any non-empty value of this header fails the
        // call even when the body holds a valid result.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body

        @Suppress("TooGenericExceptionCaught")
        val result: ApiResponse2<AddCommentResponse> = try {
            // A missing or non-numeric header falls back to 0, which means plain text. An unknown
            // value such as 3 yields an empty string, which the JSON parser rejects; the catch
            // below then reports it as an unknown error.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                /* 文本内容 */
                0 -> body.string()
                /* 编码的二进制内容 */
                1 -> FileUtils.toText(ByteDecoder.DEFAULT.decode(body.bytes()))
                /* Base64 编码的二进制内容 */
                2 -> FileUtils.toText(ByteDecoder.DEFAULT.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val resultBody = JsonConfig.json().parseToJsonElement(bodyString).jsonObject

            val code = resultBody["code"]?.jsonPrimitive?.int ?: -1
            // The same field is read twice: if code is absent, code becomes -1 while errorCode
            // stays 0.
            val errorCode = resultBody["code"]?.jsonPrimitive?.long ?: 0L

            // A msg key takes precedence even when its value is null, so a body with msg null and
            // message "x" gives a null msg.
            val msg = when {
                resultBody.containsKey("msg") -> resultBody["msg"]?.jsonPrimitive?.contentOrNull
                resultBody.containsKey("message") -> resultBody["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val errorData = resultBody["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }

                throw ApiResponseException.withData(code, msg, errorData)
            }

            // 存在 data 时解析
            val data = resultBody["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(AddCommentResponse.serializer(), it)
            }

            ApiResponse2(code, msg, errorCode, data)
        } catch (e: ApiResponseException) {
            // This catch comes first so that the withData error thrown above keeps its type
            // instead of being wrapped as unknown by the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        val data = result.data

        if (data == null) {
            // data 为空则认为请求失败
            throw ApiResponseException.fromResult(result.code, result.msg)
        }

        // This call runs outside the try, so exceptions from the downstream collector propagate
        // unwrapped.
        collector.emit(AddCommentComposite.fromResponse(data))
    }
}
