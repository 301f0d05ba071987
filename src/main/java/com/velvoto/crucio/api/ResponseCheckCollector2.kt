/*
 * Validates a raw HTTP response and emits Unit downstream only when it passes. A non-empty
 * ticket-expire header fails first, then the body is decoded according to the codec header, and
 * the JSON envelope's code must be 0.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class ResponseCheckCollector2(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // --- 票据过期检查 ---
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        // --- 读取 body ---
        val body = response.body

        // --- 解析 JSON + code 检查 ---
        val json = JsonConfig.json
        try {
            // An absent or non-numeric header means 0, plain text. "2" means a Base64 decode
            // without wrapping, then CryptoCodec, then gunzip. An unknown value like 3 gives an
            // empty string whose parse fails and is reported as an IO exception.
            val codecType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val rawJson = when (codecType) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> {
                    val decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(CryptoCodec.decode(decoded))
                }
                else -> ""
            }
            val obj = json.parseToJsonElement(rawJson).jsonObject
            // An absent code becomes -1 and so fails the check below.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val msg = when {
                // msg wins whenever its key exists, even when it holds null, so message is read
                // only when msg is absent.
                obj.containsKey("msg") -> obj["msg"]?.jsonPrimitive?.contentOrNull
                obj.containsKey("message") -> obj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                // data is serialized here only to carry it in the failure exception.
                val dataStr = obj["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataStr)
            }

            // code == 0，ResponseCheckCollector2 只检查 code，不解析 data
            ApiResponse<Unit>(code, msg, code.toLong(), null)
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the failure-code exception is not rewrapped by the Throwable
            // catch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // --- 传给下游 ---
        downstream.emit(Unit)
    }
}
