/*
 * Turns each upstream OkHttp Response into its decoded PreflightData and forwards that object
 * downstream. emit casts the value and hands it to collect, which does all the checking. collect
 * rejects a non-empty expire header, decodes the body according to the codec header, parses it as
 * a JSON object and treats any code other than 0 as an API error. Decode and parse failures become
 * ApiResponseException. A successful response without data ends in a noData exception instead of
 * an emission.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.PreflightData

/**
 * 将上游 Response 解码并取出 data 后发给下游。
 * 失败一律转为 [ApiResponseException]（SocketTimeoutException 单独转换）。
 */
public class PreflightFlowCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // If collect throws, nothing reaches the downstream collector for this response.
        val toPass = collect(value as Response)
        collector.emit(toPass)
    }

    /**
     * Either returns a non-null PreflightData or throws, so downstream never receives null.
     */
    private fun collect(response: Response): Any {
        // 票据过期时直接抛出异常，不再处理本次响应
        val ticketExpireRaw = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireRaw.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val apiResponse = try {
            // X-Crucio-Codec：0 明文，1 需解码，2 先 Base64 再解码，其他值视为空内容
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1, which fails the check below.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // "msg" takes priority over "message". Without either key, the message is null.
                json.containsKey("msg") -> json["msg"]?.jsonPrimitive?.contentOrNull
                json.containsKey("message") -> json["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The failure payload is re-encoded as a raw JSON string for the exception.
                val rawData = json["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, rawData)
            }
            // Data is decoded only after the code check. A shape that does not fit PreflightData
            // throws here and is wrapped as unknown.
            val data = json["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(PreflightData.serializer(), it)
            }
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // A code of 0 with a missing data field is still an error. It is reported with that code
        // and the message.
        return apiResponse.data ?: throw ApiResponseException.noData(apiResponse.code, apiResponse.message)
    }
}
