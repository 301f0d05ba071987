/*
 * Turns each HTTP response from a like request into a LikeBean for the downstream collector. emit
 * first rejects a response that carries a ticket-expire header. It then decodes the body according
 * to the codec header, parses the JSON envelope, throws on a nonzero code and decodes data into a
 * LikeBean. Errors raised while decoding and parsing reach callers as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.LikeBean
import unnamed.EncryptUtils
import unnamed.JsonHolder
import java.net.SocketTimeoutException

/**
 * 规范化 ApiResponse 输出
 */
internal class CommentLikeResponseCollector(
    private val downstream: FlowCollector<LikeBean>,
    private val reverse: Boolean
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This is checked before the body is read, so an expired ticket fails without consuming
        // the body; any non-empty value counts.
        if (value.header("X-Crucio-Ticket-Expire").orEmpty().isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val content = value.body

        val result = JsonHolder.json.run {
            try {
                // A missing or non-numeric codec header falls back to 0, which reads the body as
                // plain text; for example, "2" Base64-decodes the bytes before decryption.
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unknown codec yields an empty string, which fails to parse below and is
                // reported as a response IO exception.
                val response = when (codec) {
                    0 -> {
                        content.string()
                    }
                    1 -> {
                        // 加密 Gzip 数据
                        val unzipBytes = CryptoCodec.PayloadDecoder.decrypt(content.bytes())
                        EncryptUtils.gunzipToString(unzipBytes)
                    }
                    2 -> {
                        // 加密 Gzip 数据（Base64 编码）
                        val rawByte = Base64.decode(content.bytes(), Base64.NO_WRAP)
                        val unzipBytes = CryptoCodec.PayloadDecoder.decrypt(rawByte)
                        EncryptUtils.gunzipToString(unzipBytes)
                    }
                    else -> {
                        ""
                    }
                }

                val jsonObject = parseToJsonElement(response).jsonObject
                // A missing code becomes -1, so an envelope without a code is treated as a
                // failure.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0

                // msg wins over message when both keys exist, and a JSON null value gives a null
                // message.
                val msg = when {
                    jsonObject.containsKey("msg") -> {
                        jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                    }
                    jsonObject.containsKey("message") -> {
                        jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    }
                    else -> null
                }
                if (code != 0) {
                    // The failing response's data is re-serialized to text so the exception can
                    // carry it.
                    val json = jsonObject["data"]?.let { encodeToString(it) }
                    throw ApiResponseException.createFailureCodeException(code, msg, json)
                }
                val data = jsonObject["data"]?.let { decodeFromJsonElement<LikeBean>(it) }
                ApiResponse(code, msg, time, data)
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so the failure-code exception thrown above is not rewrapped
                // by the Throwable branch below.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                // Any other error, such as a JSON parse or decryption failure, is wrapped as a
                // response IO exception.
                throw ApiResponseException.createResponseIOException(e)
            }
        }

        // This runs outside the try, so a missing or null data field raises the data-null
        // exception without being wrapped.
        val data = result.data ?: throw ApiResponseException.createDataNullException(result.code, result.message)

        // The server's count is kept; the liked flag is set locally, so reverse=false emits true
        // and reverse=true emits false.
        downstream.emit(data.copy(liked = !reverse))
    }
}
