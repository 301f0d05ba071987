/*
 * Turns each response into its decoded ApiPageData and emits that downstream, or throws an
 * ApiResponseException. The response is checked for ticket expiry, decoded per the codec header
 * and parsed as a JSON envelope. The data field is decoded only when the code is 0. A successful
 * response without data still fails.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.AugcCollectionStoriesResponse as ApiPageData
import unnamed.ApiResponse2
import unnamed.JsonProvider
import unnamed.FileUtils2

/**
 * 解析 ApiPageData 类型响应的 Collector
 */
class AugcApiCollectionPageCollector(
    private val collector: FlowCollector<Any>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 检查 Ticket Expired
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // Any non-empty value of this header aborts before the body is read.
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val apiResponse = try {
            val codecHeader = response.header("X-Crucio-Codec")
            // A missing or non-numeric header falls back to codec 0, meaning plain text.
            val codec = if (codecHeader != null) codecHeader.toIntOrNull() ?: 0 else 0
            // Codec 1 hands the raw bytes to T.d, and codec 2 Base64-decodes them without line
            // wrapping first. Other numbers yield empty text.
            val jsonString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // 解析为 JsonObject
            val jsonElement = JsonProvider.json().parseToJsonElement(jsonString)
            val jsonObj = jsonElement.jsonObject

            // A missing code becomes -1 and is treated as a failure.
            val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            val userCode = jsonObj["code"]?.jsonPrimitive?.long ?: 0L

            // 处理 msg 字段的多种情况
            val msg: String? = when {
                // msg takes precedence over message.
                jsonObj.containsKey("msg") ->
                    jsonObj["msg"]?.jsonPrimitive?.contentOrNull
                jsonObj.containsKey("message") ->
                    jsonObj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // 检查业务状态码
            if (code != 0) {
                // On failure, data is passed along as raw JSON text rather than decoded.
                val dataJsonStr = jsonObj["data"]?.let { JsonProvider.json().encodeToString(it) }
                throw ApiResponseException.business(code, msg, dataJsonStr)
            }

            // 只在业务成功时解析 data（可能为 null）
            val dataElement = jsonObj["data"]
            // A data element that does not match the ApiPageData serializer throws and surfaces as
            // an unknown error.
            val data = if (dataElement != null) {
                JsonProvider.json().decodeFromJsonElement(ApiPageData.serializer(), dataElement)
            } else {
                null
            }

            ApiResponse2<ApiPageData>(code, msg, userCode, data)
        } catch (e: ApiResponseException) {
            // 业务异常直接抛出
            throw e
        } catch (e: SocketTimeoutException) {
            // Only timeouts reach here, because ApiResponseException is rethrown by the clause
            // above.
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // This also covers a missing data key after code 0, which reaches fromResponse with code
        // 0.
        val data = apiResponse.data
            ?: throw ApiResponseException.fromResponse(apiResponse.code, apiResponse.msg)

        collector.emit(data)
    }
}
