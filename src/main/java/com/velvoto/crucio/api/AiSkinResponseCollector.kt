/*
 * Unwraps the JSON envelope of each OkHttp response and forwards only its data, decoded as
 * AiSkinGenerationEstimationBean, to the wrapped collector. The ticket-expiry test is delegated to
 * AppStatusUtils.isTicketExpire before any body access. Parsing and business-code checks run in
 * two separate try blocks, each rethrowing ApiResponseException unchanged, turning
 * SocketTimeoutException into a timeout exception and any other Throwable into an IO exception, so
 * parsing and decoding failures reach callers as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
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
import unnamed.AiSkinGenerationEstimationBean
import unnamed.ApiResponse
import unnamed.AppStatusUtils
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * 直接输出业务响应数据，隐藏外层业务返回格式
 * - code != 0，将抛出异常
 */
class AiSkinResponseCollector(private val collector: FlowCollector<AiSkinGenerationEstimationBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (AppStatusUtils.isTicketExpire(value)) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body

        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val message: String?
        val time: Long

        try {
            // Codec 1 passes the raw bytes through T.d and gunzips them; codec 2 first
            // Base64-decodes the body with NO_WRAP. Any other value parses an empty string, which
            // fails and is rethrown as a response IO exception.
            jsonObject = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> json.parseToJsonElement(responseBody.string()).jsonObject

                1 -> json.parseToJsonElement(
                    FileUtils2.gunzipToString(T.d(responseBody.bytes()))
                ).jsonObject

                2 -> json.parseToJsonElement(
                    FileUtils2.gunzipToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                ).jsonObject

                // 未知编码，按空内容解析
                else -> json.parseToJsonElement("").jsonObject
            }
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val response = try {
            if (code != 0) {
                // A nonzero code aborts with the raw data field re-encoded as JSON text, or null
                // if absent, so callers can inspect the error payload.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            ApiResponse<AiSkinGenerationEstimationBean>(
                code = code,
                message = message,
                timestamp = time,
                data = jsonObject["data"]?.let {
                    // A data shape that does not match the bean makes decoding throw; the
                    // Throwable catch below rethrows it as a response IO exception.
                    json.decodeFromJsonElement(AiSkinGenerationEstimationBean.serializer(), it)
                }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.msg)
        // Reached only for code 0 and non-null data; the downstream collector receives the bare
        // bean, never the envelope.
        collector.emit(data)
    }
}
