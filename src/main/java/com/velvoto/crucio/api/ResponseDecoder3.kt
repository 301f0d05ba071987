/*
 * Turns one HTTP response into a ProfileEditNameTipBean and emits it to the wrapped collector. It
 * checks the ticket-expiry header first, then decodes the body into a JSON object according to the
 * codec header, and then reads code, message and data. Failures while decoding or parsing are
 * rethrown as ApiResponseException.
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
import unnamed.ProfileEditNameTipBean

/**
 * 解码接口响应，把 data 发送给下游
 */
class ResponseDecoder3(private val collector: FlowCollector<ProfileEditNameTipBean?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 快速失败检查
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.createTicketExpireException()
        }

        val apiResponse = try {
            // A missing or non-numeric header falls back to 0, plain text. Codec 1 is decoded by
            // CryptoCodec and then gunzipped, and codec 2 adds a Base64 NO_WRAP step before those
            // two.
            val bodyString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> value.body.string()
                1 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(value.body.bytes()))
                }
                2 -> {
                    val base64bytes = Base64.decode(value.body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(base64bytes))
                }
                // 未知编码按空内容处理
                else -> ""
            }
            JsonHolder.json.parseToJsonElement(bodyString).jsonObject

        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // parseResponse
        try {
            with(apiResponse) {
                // A missing code becomes -1, so a body without code is treated as a business
                // failure.
                val code = this["code"]?.jsonPrimitive?.int ?: -1
                val messageKey = if (this.containsKey("msg")) "msg" else "message"
                val msg = this[messageKey]?.jsonPrimitive?.contentOrNull
                val timestamp = this["code"]?.jsonPrimitive?.long ?: 0L

                val data = this["data"]
                if (code != 0) {
                    // 业务Code错误
                    val dataString = data?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.createFailureCodeException(code, msg, dataString)
                } else {
                    // 合法数据解码
                    ApiResponse(
                        code = code,
                        message = msg,
                        timestamp = timestamp,
                        data = data?.let {
                            JsonHolder.json.decodeFromJsonElement(ProfileEditNameTipBean.serializer(), it)
                        }
                    )
                }
            }
        } catch (e: ApiResponseException) {
            // 业务错误
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }.apply {
            // Applied to the ApiResponse built above, so code 0 with absent data still fails. This
            // emit sits outside both try blocks, so downstream collector errors are not wrapped.
            collector.emit(data ?: throw ApiResponseException.createDataNullException(code, message))
        }
    }
}
