/*
 * Turns each OkHttp response into a DiscoveryPublisherTipsResponse for the downstream collector.
 * After a ticket-expiry header check, the body is decoded according to the codec header and parsed
 * as a JSON envelope. Only a zero code with non-null data emits that data. Anything else throws an
 * ApiResponseException, and other errors during decoding are converted into its variants.
 */
package com.velvoto.crucio.api

import android.util.Base64
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class ResponseDataCollector28(private val downstream: FlowCollector<unnamed.DiscoveryPublisherTipsResponse?>) :
    FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {
        val response = value
        // 检查Ticket过期响应头
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createTicketExpireException()
        }
        val body = response.body
        // Only decoding sits inside the try; the emit chained after it runs outside, so exceptions
        // from the downstream collector pass through unconverted.
        return try {
            // 解析响应数据
            val codecType =
                response.header("X-Crucio-Codec")?.toIntOrNull()
                    ?: 0 // 缺省为 0（明文）
            // Codec 1 passes the raw bytes through T.d and then gunzips them; codec 2
            // Base64-decodes first. Any other value yields an empty string, whose parse failure
            // surfaces as a response IO exception.
            val dataString: String = when (codecType) {
                0 -> body.string()
                1 -> body.bytes()
                    .let { li.etc.c.p.T.d(it) }
                    .let { unnamed.FileUtils2.gunzipToString(it) }
                2 -> body.bytes()
                    .let { Base64.decode(it, Base64.NO_WRAP) }
                    .let { li.etc.c.p.T.d(it) }
                    .let { unnamed.FileUtils2.gunzipToString(it) }
                else -> ""
            }

            unnamed.JsonHolder.json.parseToJsonElement(dataString).jsonObject.let { jsonObject ->
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins whenever that key exists, even if its value is JSON null; message is
                // read only when msg is absent.
                val message = if ("msg" in jsonObject) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if ("message" in jsonObject) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else null
                if (code != 0) {
                    val rawData = jsonObject["data"]?.let { unnamed.JsonHolder.json.encodeToString(it) }
                    throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createFailureCodeException(code, message, rawData)
                }
                // A zero code with absent or null data still fails, with a data-null exception.
                unnamed.ApiResponse(code, message, time, jsonObject["data"]?.let { unnamed.JsonHolder.json.decodeFromJsonElement<unnamed.DiscoveryPublisherTipsResponse>(it) })
                    .data ?: throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createDataNullException(code, message)
            }
        } catch (e: com.velvoto.crucio.base.network.exception.ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.Companion.createResponseIOException(e)
        }.let { downstream.emit(it) }
    }
}
