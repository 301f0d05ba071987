/*
 * Turns each discussion-removal HTTP response into a bare Unit signal. emit checks the ticket
 * expiry header, decodes the body by its codec header, parses the JSON envelope and rejects any
 * non-zero code. Every failure leaves as ApiResponseException, and only a successful envelope lets
 * Unit reach the downstream collector.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.ResponseInterceptor

/**
 * 讨论删除响应Flow
 */
class DiscussionRemoveCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        ResponseInterceptor.checkTicketExpireHeader(response)

        try {
            // 0: 明文, 1: 编码数据, 2: Base64 包装的编码数据
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header falls back to 0, plain text; an unknown value
            // yields an empty string, which fails to parse and surfaces as a response IO
            // exception.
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
            // An absent code becomes -1, so a body without a code field counts as a failure.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even with a null value; message is read only when
            // msg is absent.
            val message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    root["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            ApiResponse<Unit>(
                code = code,
                message = message,
                timestamp = timestamp,
                data = null
            )
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the failure-code exception above is not rewrapped by the
            // Throwable clause.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Outside the try, so exceptions from the downstream collector propagate unwrapped.
        downstream.emit(Unit)
    }
}
