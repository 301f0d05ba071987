/*
 * Converts each OkHttp response from a source flow into a single AddCommentComposite for the
 * wrapped collector. A ticket-expiry header is checked first. The body is then consumed once,
 * decoded by the codec header into text and parsed as a JSON object with code, msg or message, and
 * data. Any nonzero code, decoding error, timeout or absent data stops collection with an
 * ApiResponseException.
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
 * Turns one HTTP response into one AddCommentComposite; every failure surfaces as
 * ApiResponseException.
 */
class AddRichCommentCollector(
    private val collector: FlowCollector<AddCommentComposite?>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This check comes before the body is touched, so a non-empty value rejects the response
        // regardless of its content.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body

        @Suppress("TooGenericExceptionCaught")
        val result: ApiResponse2<AddCommentResponse> = try {
            // Without a usable numeric header, codec is 0 and the body is read as text. Values
            // other than 0, 1 or 2 produce an empty string, which fails parsing and surfaces as an
            // unknown error.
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
            // Both values come from the code field. When that field is missing, code is -1 but
            // errorCode is 0.
            val errorCode = resultBody["code"]?.jsonPrimitive?.long ?: 0L

            // The msg key is checked first and wins even if its value is null; message is only
            // consulted when msg is absent.
            val msg = when {
                resultBody.containsKey("msg") -> resultBody["msg"]?.jsonPrimitive?.contentOrNull
                resultBody.containsKey("message") -> resultBody["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val data = resultBody["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.withData(code, msg, data)
            }

            // 存在 data 时解析
            val data = resultBody["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(AddCommentResponse.serializer(), it)
            }

            ApiResponse2(code, msg, errorCode, data)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the error built from a nonzero code is not rewrapped by the
            // Throwable catch below.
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

        // Exceptions thrown downstream here are outside the try and are not converted.
        collector.emit(AddCommentComposite.fromResponse(data))
    }
}
