/*
 * Checks the HTTP response of an unlock request and signals success by emitting Unit downstream.
 * emit first rejects a response that carries a ticket-expire header. It then decodes the body
 * according to the codec header, parses the JSON envelope and throws when the code is nonzero. The
 * data field is never decoded, and the ApiResponse built at the end is discarded, so only
 * finishing without an exception matters.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EncryptUtils
import unnamed.JsonHolder
import java.net.SocketTimeoutException

/**
 * 规范化 ApiResponse 输出
 */
internal class UnlockResponseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value counts, and it is checked before the body is read.
        if (value.header("X-Crucio-Ticket-Expire").orEmpty().isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val content = value.body
        JsonHolder.json.run {
            try {
                // A missing or non-numeric header means codec 0, which reads the body as plain
                // text.
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // Unknown codecs give an empty string, which fails to parse and ends up as a
                // response IO exception.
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
                // A missing code becomes -1 and so fails the check below.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0

                // msg is preferred over message when both keys are present.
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
                    // Data is kept only as re-serialized text carried by the exception.
                    val json = jsonObject["data"]?.let { encodeToString(it) }
                    throw ApiResponseException.createFailureCodeException(code, msg, json)
                }

                ApiResponse<Unit?>(code, msg, time, null)
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so the failure-code exception is not rewrapped as an IO
                // exception below.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                // Other errors, such as parse or decryption failures, become response IO
                // exceptions.
                throw ApiResponseException.createResponseIOException(e)
            }
        }
        // Reached only when the envelope code is 0.
        downstream.emit(Unit)
    }
}
