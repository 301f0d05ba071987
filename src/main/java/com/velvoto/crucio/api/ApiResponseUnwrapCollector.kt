/*
 * Unwraps each upstream OkHttp Response into a ResponseData object for the downstream collector,
 * or throws an ApiResponseException instead. emit first checks the ticket-expire header, then
 * decodes the body according to the codec header and parses the JSON envelope. A nonzero code, a
 * read or parse failure, or a missing data field each becomes its matching exception.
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
import unnamed.AiSkinPageResponse as ResponseData

/**
 * ApiResponse 解包
 */
class ApiResponseUnwrapCollector(
    private val downstream: FlowCollector<ResponseData>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value counts as expired, and this is checked before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val ls = value.body

        // A missing or non-numeric X-Crucio-Codec header falls back to 0, so the body is read as
        // plain text.
        val apiResponse = try {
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

            // An unknown codec value yields empty text, which fails to parse here and ends as a
            // response IO exception through the last catch.
            val responseJsonObject = JsonHolder.json.run {
                parseToJsonElement(decryptedJson).jsonObject
            }

            // A missing code becomes -1, so it is handled as a failure; a non-integer code throws
            // and is reported as an IO exception.
            val code = responseJsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = responseJsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both exist; a present but null msg gives null without
            // consulting message.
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
                    // data is re-encoded to raw JSON text rather than decoded, so failure payloads
                    // of any shape are kept in the exception.
                    JsonHolder.json.encodeToString(this)
                }

                throw ApiResponseException.createFailureCodeException(code, mark, dataRawJson)
            } else {
                //成功response
                val dataJson = responseJsonObject["data"]?.run {
                    JsonHolder.json.decodeFromJsonElement(ResponseData.serializer(), this)
                }

                ApiResponse<ResponseData?>(code, mark, timestamp, dataJson)
            }
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the failure-code exception above is not rewrapped by the
            // Throwable catch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A zero code with no data field still fails here, carrying the code and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.createEmptyDataException(apiResponse.code, apiResponse.message)
        // Called outside the try, so exceptions from the downstream collector propagate unwrapped.
        downstream.emit(data)
    }
}
