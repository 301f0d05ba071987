/*
 * Turns each HTTP Response from the upstream flow into a completion signal. It rejects an expired
 * ticket by header, decodes the body according to the X-Crucio-Codec header, parses the JSON
 * envelope and fails on a nonzero code. Every failure along the way is rethrown as an
 * ApiResponseException: socket timeouts become timeout exceptions and all other throwables become
 * IO exceptions. Only when the envelope code is 0 is Unit emitted downstream, so the payload in
 * data is never passed on.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException
import li.etc.c.CryptoCodec

class HonorResponseCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    @Suppress("GrazieInspection")
    override suspend fun emit(value: Response) {
        // 尝试从 Response Header 中获取 X-Crucio-Ticket-Expire 值，如果存在且不为空说明用户凭证过期
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // Thrown before the body is read, so an expired ticket takes priority over any body
            // content.
            throw ApiResponseException.createTicketExpireException()
        }

        val bodyString: String
        try {
            val body = value.body

            // A missing or non-numeric header counts as 0, and the body is then read as plain
            // text.
            val code = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // Any codec value other than 0, 1 or 2 yields an empty string, which JSON parsing then
            // rejects, so it surfaces as a response IO exception.
            bodyString = when (code) {
                0 -> {
                    body.string()
                }

                // For codec 1, the raw body bytes go through CryptoCodec and are then gunzipped
                // into a string.
                1 -> {
                    FileUtils2.gunzipToString(
                        CryptoCodec.instance.decode(body.bytes())
                    )
                }

                2 -> {
                    // Codec 2 bodies are Base64 text without line wraps, so they are decoded to
                    // bytes before the same CryptoCodec and gunzip path as codec 1.
                    val decodeBytes = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(
                        CryptoCodec.instance.decode(decodeBytes)
                    )
                }

                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Catching ApiResponseException first keeps it from being wrapped again by the
            // Throwable branch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val jsonObject: JsonObject
        val responseCode: Int
        val responseMessage: String?
        val responseTs: Long
        try {
            jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, so the failure branch below runs for it.
            responseCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            responseTs = jsonObject["code"]?.jsonPrimitive?.long ?: 0L

            // "msg" takes precedence over "message" whenever that key is present, even if its
            // value is JSON null.
            responseMessage = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            // code 响应错误，使用 data 组成错误信息
            if (responseCode != 0) {
                val data = jsonObject["data"]
                val dataString = data?.let {
                    // The data element is re-serialized to JSON text so it can travel with the
                    // failure exception; for example, code 1003 with data {"x":1} yields
                    // dataString {"x":1}.
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(
                    responseCode, responseMessage, dataString
                )
            }

            val data = jsonObject["data"]

            ApiResponse<JsonElement?>(responseCode, responseMessage, responseTs, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only after a zero code. It sits outside the try blocks, so exceptions from the
        // downstream collector propagate unchanged.
        downstream.emit(Unit)
    }
}
