/*
 * Decodes each HTTP response into a BlackListResult and emits it downstream, failing unless the
 * body's code is 0 and its data field is present. Processing runs in two guarded steps. The first
 * checks the ticket-expire header, decodes the body by codec and parses the code and message. The
 * second either deserializes data or throws a failure-code exception that carries the raw data as
 * a JSON string. Errors in both steps end up as ApiResponseException, with socket timeouts mapped
 * to their own exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.BlackListResult
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

internal class ResponseDecodingCollector8(private val downstream: FlowCollector<BlackListResult?>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // 响应头带有票据过期标记时，直接抛出异常
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val jsonHolder = JsonHolder.json

        var responseCode = 0
        var responseTimestamp: Long = 0

        val jsonObject: JsonObject
        var message: String? = null

        try {
            // 按 codec header 解码 body，得到 json 字符串
            val responseCodec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val responseJson = when (responseCodec) {
                0 -> {
                    responseBody.string()
                }

                1 -> {
                    val decoded = T.d(responseBody.bytes())
                    FileUtils2.gunzipToString(decoded)
                }

                2 -> {
                    val decoded = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(T.d(decoded))
                }

                else -> {
                    ""
                }
            }

            jsonObject = jsonHolder.parseToJsonElement(responseJson).jsonObject
            // When code is missing the value becomes -1, which the success check below treats as a
            // failure.
            responseCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            responseTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L

            jsonObject.run {
                message = if (containsKey("msg")) {
                    get("msg")?.jsonPrimitive?.contentOrNull
                } else if (containsKey("message")) {
                    get("message")?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
            }
        } catch (throwable: ApiResponseException) {
            throw throwable
        } catch (throwable: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(throwable)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        val apiResponse = try {
            if (responseCode == 0) {
                // Data is decoded with the BlackListResult serializer; if its shape does not
                // match, the resulting serialization error is turned into a response IO exception
                // by the catch-all.
                ApiResponse(
                    responseCode,
                    message,
                    responseTimestamp,
                    jsonObject["data"]?.let { jsonHolder.decodeFromJsonElement(BlackListResult.serializer(), it) }
                )
            } else {
                // On failure, data is passed on unparsed: it is re-encoded as a JSON string, or
                // null when the key is absent.
                val responseData = jsonObject["data"]?.let { jsonHolder.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(responseCode, message, responseData)
            }
        } catch (throwable: ApiResponseException) {
            throw throwable
        } catch (throwable: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(throwable)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        // data 为空时抛出异常
        val data = apiResponse.data
            ?: throw ApiResponseException.createNullDataException(apiResponse.code, apiResponse.message)
        // A missing data key is caught by the null check above and becomes a null-data exception,
        // so downstream never receives null even though its type allows it.
        downstream.emit(data)
    }
}
