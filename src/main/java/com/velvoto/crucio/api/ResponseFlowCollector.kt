/*
 * Parses the response to an add-comment request and passes the result downstream as an
 * AddCommentComposite. After the ticket expiry header check, the body is decoded by its codec
 * header and parsed as a JSON envelope. On code 0 its data is decoded into AddCommentResponse.
 * Parsing failures are thrown as ApiResponseException, a missing data field is rejected
 * afterwards, and only then is the converted value emitted.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AddCommentComposite
import unnamed.AddCommentResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.ResponseInterceptor

/**
 * 解析添加评论的响应并发送给下游
 */
class ResponseFlowCollector(private val downstream: FlowCollector<AddCommentComposite?>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        ResponseInterceptor.checkTicketExpireHeader(response)

        val apiResponse = try {
            // 0: 明文, 1: 编码数据, 2: Base64 包装的编码数据
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // For codec 2, Base64 unwrapping runs before PayloadDecoder, and both encoded forms
            // are gunzipped into text after decoding.
            val content = when (codec) {
                0 -> response.body.string()
                1 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(response.body.bytes())
                )

                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(Base64.decode(response.body.bytes(), Base64.NO_WRAP))
                )

                else -> ""
            }

            val root = JsonHolder.json.parseToJsonElement(content).jsonObject
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // Only code 0 decodes data; a data object that does not match AddCommentResponse
            // throws here and becomes a response IO exception.
            if (code == 0) {
                ApiResponse(
                    code = code,
                    message = message,
                    timestamp = timestamp,
                    data = root["data"]?.let { element ->
                        JsonHolder.json.decodeFromJsonElement(
                            AddCommentResponse.serializer(),
                            element
                        )
                    }
                )
            } else {
                // The raw data element is re-encoded as a JSON string and carried in the exception
                // with the code and message.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    root["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }
        } catch (e: ApiResponseException) {
            // Kept separate so the failure-code exception passes through instead of being
            // rewrapped by the Throwable clause.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Checked outside the try, so a code 0 envelope without a data field raises a data-null
        // exception rather than an IO one.
        val sourceData = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        val data = AddCommentComposite.fromResponse(sourceData)
        downstream.emit(data)
    }
}
