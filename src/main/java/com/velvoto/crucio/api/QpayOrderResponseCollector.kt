/*
 * Checks each upstream Response against the API's JSON envelope and signals success downstream
 * with Unit, without decoding the data field. emit rejects an expired ticket, decodes the body
 * according to the codec header and parses the JSON. It throws ApiResponseException on a nonzero
 * code or on any read or parse error, so only a zero code reaches downstream.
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

import li.etc.c.CryptoCodec

import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * qpay order collector
 * 不去解析data字段
 */
class QpayOrderResponseCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is consumed; any non-empty header value means expiry.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val ls = value.body

        // The value of this try is discarded; it serves only to throw on failure. A missing or
        // non-numeric codec header falls back to plain text.
        try {
            //统一解包逻辑
            val userFlutterCodec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // 0: 明文, 1: 解码后 gunzip, 2: base64 解码后再解码并 gunzip
            val decryptedJson = when (userFlutterCodec) {
                0 -> {
                    //noop
                    ls.string()
                }
                1 -> {
                    ls.bytes().run {
                        CryptoCodec.PayloadDecoder.decode(this).run {
                            FileUtils2.gunzipToString(this)
                        }
                    }
                }
                2 -> {
                    ls.bytes().run {
                        Base64.decode(this, Base64.NO_WRAP).run {
                            CryptoCodec.PayloadDecoder.decode(this).run {
                                FileUtils2.gunzipToString(this)
                            }
                        }
                    }
                }
                else -> {
                    ""
                }
            }

            // Unknown codec values produce empty text, which fails to parse and becomes a response
            // IO exception.
            val responseJsonObject = JsonHolder.json.run {
                parseToJsonElement(decryptedJson).jsonObject
            }

            // An absent code defaults to -1 and is treated as a failure.
            val code = responseJsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = responseJsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message; the result is null when neither key exists.
            val mark = when {
                responseJsonObject.containsKey("msg") -> {
                    responseJsonObject["msg"]?.jsonPrimitive?.contentOrNull
                }
                responseJsonObject.containsKey("message") -> {
                    responseJsonObject["message"]?.jsonPrimitive?.contentOrNull
                }
                else -> {
                    null
                }
            }

            if (code != 0) {
                //失败response
                val dataRawJson = responseJsonObject["data"]?.run {
                    // Failure data is passed on as raw JSON text.
                    JsonHolder.json.encodeToString(this)
                }

                throw ApiResponseException.createFailureCodeException(code, mark, dataRawJson)
            } else {
                //成功response
                ApiResponse<Any?>(code, mark, timestamp, null)
            }
        } catch (e: ApiResponseException) {
            // Keeps the failure-code exception from being rewrapped by the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }


        // Outside the try, so downstream errors are not converted into ApiResponseException.
        downstream.emit(Unit)
    }
}
